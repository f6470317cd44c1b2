/*
 * Ignores clicks: onClick has an empty body, and the activity reference is never read.
 */
package com.ellavel.media;

import android.view.View;

class VideoNoopClickListener implements View.OnClickListener
{
	final VideoPlayerActivity activity;
	VideoNoopClickListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
	}
}
