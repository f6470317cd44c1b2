/*
 * Ties the player to the view's drawing surface. Creating the surface stores the holder and opens
 * the video. A size change seeks and starts once the player is prepared and the surface matches
 * the video size. Destroying the surface drops the holder and releases the player.
 */
package com.ellavel.media;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback
{
	
	final VideoView view;
	
	VideoSurfaceCallback(VideoView view)
	{
		this.view = view;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		view.surfaceWidth = w;
		view.surfaceHeight = h;
		
		boolean isValidState = view.isPrepared;
		// Playback starts only when the surface is exactly the video size, for example 640x360 for
		// both.
		boolean hasValidSize = (view.videoWidth == w && view.videoHeight == h);
		if (view.mediaPlayer != null && isValidState && hasValidSize)
		{
			if (view.seekWhenPrepared != 0)
			{
				view.mediaPlayer.seekTo(view.seekWhenPrepared);
				view.seekWhenPrepared = 0;
			}
			view.mediaPlayer.start();
			
			if (view.mediaController != null)
			{
				
				view.mediaController.show();
			
			}
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		view.surfaceHolder = holder;
		view.openVideo();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		view.surfaceHolder = null;
		if (view.mediaController != null)
		{
			view.mediaController.hide();
		}
		if (view.mediaPlayer != null)
		{
			// reset and then release free the player; the field is nulled so later calls see no
			// player.
			view.mediaPlayer.reset();
			view.mediaPlayer.release();
			view.mediaPlayer = null;
		}
	}
	
}
