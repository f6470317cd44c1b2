/*
 * Links the playback seek bar to the activity's player. Dragging updates the current time label
 * live, touching stops the handler's 0x1 messages, and releasing seeks and then sends 0x1 again.
 */
package com.ellavel.media;

import android.util.Log;
import android.widget.SeekBar;

class BaiduPlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final BaiduPlayerActivity activity;
	BaiduPlayerSeekBarListener(BaiduPlayerActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		activity.setTimeText(activity.currentTimeView, progress);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		// Pending 0x1 messages are dropped so none of them run during the drag;
		// onStopTrackingTouch sends one again.
		activity.handler.removeMessages(0x1);
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		final int progress = seekBar.getProgress();
		// The bar's progress is passed to seekTo unchanged.
		activity.mVV.seekTo(progress);
		Log.v("PlayingActivity", "seek to " + progress);
		activity.handler.sendEmptyMessage(0x1);
	}
}
