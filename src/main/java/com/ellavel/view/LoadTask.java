/*
 * Loads the next page for an OptionsContent on an AsyncTask worker thread, then on the main thread
 * sets its state to 3 and calls onLoadFinished.
 */
package com.ellavel.view;

import android.os.AsyncTask;
import android.view.View;

public class LoadTask extends AsyncTask {
	final OptionsContent content;

	public LoadTask(OptionsContent optionscontent) {
		super();
		content = optionscontent;
	}

	/**
	 * Worker thread. The next page is loaded only while loadingView is visible.
	 */
	protected String loadInBackground(String... params) {
		if (content.listener != null
				&& content.loadingView.getVisibility() == View.VISIBLE)
			content.listener.loadMore();
		return null;
	}

	protected void onLoaded(String result) {
		// Assigns state directly instead of going through setState.
		content.state = 3;
		content.onLoadFinished();
	}

	/**
	 * The raw AsyncTask hands in Object[]; the String[] cast needs callers to execute with a
	 * String array.
	 */
	protected Object doInBackground(Object params[]) {
		return loadInBackground((String[]) params);
	}

	protected void onPostExecute(Object result) {
		onLoaded((String) result);
	}
}
