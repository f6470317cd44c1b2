/*
 * Finishes setup once the view's player is prepared. It marks the player prepared, calls the
 * view's own prepared listener, enables the controller, sizes the surface to the video and applies
 * any pending seek and start. With a known video size, the pending seek and start run here only if
 * the surface already has that size; otherwise surfaceChanged in VideoSurfaceCallback seeks and
 * starts once the sizes match.
 */
package com.ellavel.media;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
	final VideoView view;
	
	VideoPreparedListener(VideoView view)
	{
		this.view = view;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		view.isPrepared = true;
		if (view.onPreparedListener != null)
		{
			view.onPreparedListener.onPrepared(view.mediaPlayer);
		}
		if (view.mediaController != null)
			view.mediaController.setEnabled(true);
		view.videoWidth = mp.getVideoWidth();
		view.videoHeight = mp.getVideoHeight();
		// A size of 0 means none is known, as for audio-only media; then the pending seek and
		// start run at once.
		if (view.videoWidth != 0 && view.videoHeight != 0) {

			view.getHolder().setFixedSize(view.videoWidth, view.videoHeight);

			if (view.surfaceWidth == view.videoWidth && view.surfaceHeight == view.videoHeight) {

				// seekWhenPrepared of 0 means no pending seek; it is reset after use so it runs
				// once.
				if (view.seekWhenPrepared != 0) {
					view.mediaPlayer.seekTo(view.seekWhenPrepared);
					view.seekWhenPrepared = 0;
				}
				if (view.startWhenPrepared) {
					view.mediaPlayer.start();
					view.startWhenPrepared = false;
					if (view.mediaController != null)
						view.mediaController.show();
				} else if (!view.isPlaying() && (view.seekWhenPrepared != 0 || view.getCurrentPosition() > 0)) {
					
					// The player is paused at a nonzero position or a seek is pending, so the
					// controller is shown with timeout 0.
					if (view.mediaController != null)
						view.mediaController.show(0);
				}
			}
		} else {
			if (view.seekWhenPrepared != 0) {
				view.mediaPlayer.seekTo(view.seekWhenPrepared);
				view.seekWhenPrepared = 0;
			}
			if (view.startWhenPrepared) {
				view.mediaPlayer.start();
				view.startWhenPrepared = false;
			}
		}
		
	}

}
