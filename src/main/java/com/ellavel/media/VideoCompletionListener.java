/*
 * When playback ends, hides the view's media controller if there is one, then forwards the event
 * to the view's own completion listener.
 */
package com.ellavel.media;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
	
	final VideoView view;
	
	VideoCompletionListener(VideoView view)
	{
		this.view = view;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		if (view.mediaController != null)
		{
			view.mediaController.hide();
		}
		
		if (view.onCompletionListener != null)
		{
			// It passes the view's mediaPlayer field, not the mp argument.
			view.onCompletionListener.onCompletion(view.mediaPlayer);
		}
	}
}
