package com.ellavel.media;

import android.media.MediaPlayer;
import android.util.Log;

class VideoViewErrorListener implements MediaPlayer.OnErrorListener
{

	final VideoView view;

	VideoViewErrorListener(VideoView view)
	{
		this.view = view;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		Log.d(view.tag, "Error: " + what + "," + extra);
		if (view.mediaController != null)
		{
			// The controller is hidden even when an outside listener handles the error.
			view.mediaController.hide();
		}

		/* If an error handler has been supplied, use it and finish. */
		if (view.onErrorListener != null)
		{
			if (view.onErrorListener.onError(view.mediaPlayer, what, extra))
			{
				return true;
			}
		}

		/* Still attached to a window: only the resources are fetched, no dialog is shown. */
		if (view.getWindowToken() != null)
		{
			view.context.getResources();
		}
		// The error is always reported as handled, so MediaPlayer sends no completion callback.
		return true;
	}

}
