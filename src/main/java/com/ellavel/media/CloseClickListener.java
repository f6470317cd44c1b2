/*
 * Closes the player screen by finishing the given VideoPlayerActivity whenever the attached view
 * is clicked.
 */
package com.ellavel.media;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;

	CloseClickListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
