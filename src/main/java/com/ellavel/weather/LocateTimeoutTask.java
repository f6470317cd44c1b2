/*
 * Runs on the Timer thread after the delay, sending empty message 0 to the shared location handler
 * when one is set.
 */
package com.ellavel.weather;

import com.ellavel.app.ShareApplication;

import java.util.TimerTask;

class LocateTimeoutTask extends TimerTask {
	final LocateClickListener listener;

	LocateTimeoutTask(LocateClickListener locateclicklistener) {
		super();
		this.listener = locateclicklistener;
	}

	public void run() {
		if (ShareApplication.locationHandler != null)
			ShareApplication.locationHandler.sendEmptyMessage(0);
	}
}
