/*
 * Toggles video play and pause, swapping the button image and managing the automatic hiding of the
 * controls.
 */
package com.ellavel.media;

import android.view.View;

class VideoPlayPauseClickListener implements View.OnClickListener
{
    final VideoPlayerActivity activity;
	VideoPlayPauseClickListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		// Any pending hide is cancelled first. Only resuming schedules a new one, so the controls
		// stay visible while paused.
		activity.cancelHide();
		if (activity.isPaused)
		{
			activity.videoView.start();
			activity.playPauseButton.setImageResource(R.drawable.video_pause_btn);
			activity.scheduleHide();
		}
		else
		{
			activity.videoView.pause();
			activity.playPauseButton.setImageResource(R.drawable.video_play_btn);
		}
		// isPaused flips last, after the branch has read the old value.
		activity.isPaused = !activity.isPaused;
	}
}
