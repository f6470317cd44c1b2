/*
 * A click on the control bar only calls cancelHide on the activity.
 */
package com.ellavel.media;

import android.view.View;

/**
 * 控制栏点击处理。
 */
class VideoControlsClickListener implements View.OnClickListener
{
	final VideoPlayerActivity activity;
	VideoControlsClickListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		activity.cancelHide();
	}
}
