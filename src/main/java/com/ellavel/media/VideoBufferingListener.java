/*
 * Records the player's buffering percent on the view and shows it as the seek bar's secondary
 * progress.
 */
package com.ellavel.media;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
	
	final VideoView view;
	
	VideoBufferingListener(VideoView view)
	{
		this.view = view;
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		view.currentBufferPercentage = percent;
		// With a bar max of 100 the percent is drawn as is, so 40 fills 40%.
		view.seekBar.setSecondaryProgress(view.currentBufferPercentage);
	}
	
}
