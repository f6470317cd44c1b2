/*
 * Applies a volume picked on the sound view through setVolume, and restarts the auto-hide timer so
 * the controls hide TIME ms after the change.
 */
package com.ellavel.media;

class VolumeChangeHandler implements ProgressCallback {
	final VideoPlayerActivity activity;

	VolumeChangeHandler(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}

	@Override
	public void onProgress(int volume) {
		activity.cancelHide();
		activity.setVolume(volume);
		activity.scheduleHide();
	}
}
