/*
 * Sets the music stream volume straight from the volume bar's progress on every change, whether
 * the user or code moved it. The touch start and stop callbacks do nothing.
 */
package com.ellavel.media;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlayerActivity activity;

	VolumeSeekListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		progress = seekBar.getProgress();
		// Flags of 0 apply the level without showing the system volume UI.
		activity.audioService.setStreamVolume(AudioManager.STREAM_MUSIC,
				progress, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
