package com.ellavel.baseui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the app's screens. Layout buttons call things(View) through android:onClick, and the
 * screen closes when the app broadcasts ACTIVITY_FINSH on exit.
 */
public class BaseActivity extends FragmentActivity {
	public static final String ACTIVITY_FINSH = "com.solmerio.ACTIVITY_FINSH";

	private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(ACTIVITY_FINSH);
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	/** Click handler of the layouts' buttons; screens with such buttons override it. */
	public void things(View v) {
	}
}
