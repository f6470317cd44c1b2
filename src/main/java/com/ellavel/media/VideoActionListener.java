/*
 * Puts the video activity back in its SCREEN_DEFAULT mode through setScreenMode.
 */
package com.ellavel.media;

class VideoActionListener implements OnActionListener
{
	final VideoPlayerActivity activity;
	
	VideoActionListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAction()
	{
		activity.setScreenMode(VideoPlayerActivity.SCREEN_DEFAULT);
	}
	
}
