/*
 * Retry button of the location-failure dialog. It dismisses and clears the dialog, arms a one-shot
 * failure timer and then asks the activity to locate again.
 */
package com.ellavel.weather;

import android.content.DialogInterface;

import java.util.Timer;

class RetryLocateListener implements android.content.DialogInterface.OnClickListener {
	final LocateHandler handler;

	RetryLocateListener(LocateHandler handler) {

		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With gpsDialog cleared, checkGpsEnabled builds a new GPS prompt instead of showing this
		// failure dialog again.
		if (handler.activity.gpsDialog.isShowing()) {
			handler.activity.gpsDialog.dismiss();
			handler.activity.gpsDialog = null;
		}

		// 15 秒后仍未定位成功则提示失败
		Timer timer = new Timer();
		timer.schedule(new RetryTimerTask(this), 15000L);
		handler.activity.getLocation();
	}
}
