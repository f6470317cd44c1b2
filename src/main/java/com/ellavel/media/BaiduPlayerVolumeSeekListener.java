/*
 * Maps the volume seek bar straight onto the music stream volume; the touch start and stop
 * callbacks do nothing.
 */
package com.ellavel.media;

import android.media.AudioManager;
import android.widget.SeekBar;

class BaiduPlayerVolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final BaiduPlayerActivity activity;
	BaiduPlayerVolumeSeekListener(BaiduPlayerActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser)
	{
		
		// The bar's progress is used as the volume index, so progress 7 sets index 7; flags 0 asks
		// for no system volume UI.
		final int max = seekbar.getProgress();
		activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekbar)
	{
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekbar)
	{
	}
}
