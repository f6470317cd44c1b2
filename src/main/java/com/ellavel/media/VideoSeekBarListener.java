/*
 * Handles the video seek bar. User drags seek by percent while isOnline is false, and a touch
 * holds off hiding the controls until the bar is released.
 */
package com.ellavel.media;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final VideoPlayerActivity activity;
	VideoSeekBarListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		if (fromUser && !activity.isOnline)
		{
			// Progress maps to a fraction of the duration: 25 on a 120000 ms video seeks to 30000
			// ms. isseek makes the progress handler skip its next update.
			double per = 1.0 * progress / 100;
			activity.seek_choose = (int) (activity.videoView.getDuration() * per);
			activity.isseek = true;
			activity.videoView.seekTo((int) (activity.videoView.getDuration() * per));
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		activity.handler.removeMessages(VideoPlayerActivity.HIDE_CONTROLER);
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Releasing the bar schedules the hide again after TIME.
		activity.handler.sendEmptyMessageDelayed(VideoPlayerActivity.HIDE_CONTROLER, VideoPlayerActivity.TIME);
	}
}
