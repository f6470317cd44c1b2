/*
 * Runs a refresh on an AsyncTask worker thread and then, back on the main thread, sets the
 * content's state to 1; with no listener it just waits three seconds instead.
 */
package com.ellavel.view;

import android.os.AsyncTask;

public class DelayedRefreshTask extends AsyncTask {
	final OptionsContent content;

	public DelayedRefreshTask(OptionsContent optionscontent) {
		super();
		content = optionscontent;
	}

	protected String refreshInBackground(String... params) {
		if (content.listener != null) {
			content.listener.refresh();
		} else {
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}
		}
		return null;
	}

	protected void onFinished(String result) {
		content.setState(1);
		super.onPostExecute(result);
	}

	/**
	 * The raw AsyncTask hands in Object[]; the cast holds because callers execute it with a String
	 * array.
	 */
	protected Object doInBackground(Object params[]) {
		return refreshInBackground((String[]) params);
	}

	protected void onPostExecute(Object result) {
		onFinished((String) result);
	}
}
