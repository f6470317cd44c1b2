/*
 * On a click, arms a 15-second timer that sends message 0 to the location handler, then asks the
 * activity for a location.
 */
package com.ellavel.weather;

import android.view.View;

import java.util.Timer;

class LocateClickListener implements View.OnClickListener {
	final ChangeCityActivity activity;

	LocateClickListener(ChangeCityActivity changecityactivity) {
		super();
		this.activity = changecityactivity;
	}

	public void onClick(View view) {
		(new Timer()).schedule(new LocateTimeoutTask(this), 15000L);
		this.activity.getLocation();
	}
}
