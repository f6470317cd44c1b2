/*
 * Handles the confirm button of an exit dialog by shutting the whole app down. It broadcasts the
 * finish action, stops both background services, finishes this activity and then ends the process.
 */
package com.ellavel.other;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.baseui.BaseActivity;
import com.ellavel.media.MusicService;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	ExitConfirmListener(LeftAndRightActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.sendBroadcast(new Intent(BaseActivity.ACTIVITY_FINSH));
		this.activity.stopService(new Intent(this.activity,
				AppTimeStatisticsService.class));
		this.activity.stopService(new Intent(this.activity, MusicService.class));
		this.activity.finish();
		// Nothing after this call runs, so it has to come last.
		System.exit(0);
	}

	private final LeftAndRightActivity activity;
}
