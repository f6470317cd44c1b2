package com.ellavel.view;

import android.os.AsyncTask;

import com.ellavel.loadimage.Utils;

public class RefreshTask extends AsyncTask {
	final OptionsContent content;

	public RefreshTask(OptionsContent optionscontent) {
		super();
		content = optionscontent;
	}

	/**
	 * Runs on the worker thread and calls refresh. A null listener does nothing.
	 */
	protected String refreshInBackground(String... params) {
		if (content.listener != null)
			content.listener.refresh();
		return null;
	}

	protected void onRefreshed(String result) {
		content.state = 3;
		// Back on the main thread. The header update and timestamp are posted 100 ms later through
		// Utils.handler.
		Utils.handler.postDelayed(new TimeUpdateRunnable(this), 100L);
	}

	protected Object doInBackground(Object params[]) {
		return refreshInBackground((String[]) params);
	}

	protected void onPostExecute(Object result) {
		onRefreshed((String) result);
	}
}
