/*
 * A one-shot Timer task that posts failure message 0 to the shared handler, so the failure dialog
 * is built on the main thread. While no handler is registered, it posts nothing.
 */
package com.ellavel.weather;

import com.ellavel.app.ShareApplication;

import java.util.TimerTask;

class RetryTimerTask extends TimerTask {
	final RetryLocateListener listener;

	RetryTimerTask(RetryLocateListener retryLocateListener) {
		super();
		listener = retryLocateListener;
	}

	@Override
	public void run() {
		if (ShareApplication.locationHandler != null)
			ShareApplication.locationHandler.sendEmptyMessage(0);
	}
}
