/*
 * Stores the new video size on the view, notifies its size listener and fixes the surface buffer
 * to that size when both sides are nonzero.
 */
package com.ellavel.media;

import android.media.MediaPlayer;

class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
	
	final VideoView view;
	
	VideoSizeChangedListener(VideoView view)
	{
		this.view = view;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// The sizes are read from mp, not from the width and height arguments.
		view.videoWidth = mp.getVideoWidth();
		view.videoHeight = mp.getVideoHeight();
		if (view.sizeChangedListener != null)
			view.sizeChangedListener.onAction();
		// A zero side means the size is unknown, so the holder is left as it is.
		if (view.videoWidth != 0 && view.videoHeight != 0) {
			view.getHolder().setFixedSize(view.videoWidth, view.videoHeight);
		}
	}
	
}
