/*
 * Ignores clicks: onClick has an empty body, and the held activity reference is never read.
 */
package com.ellavel.media;

import android.view.View;

class BaiduPlayerIdleClickListener implements View.OnClickListener
{
    final BaiduPlayerActivity activity;
	BaiduPlayerIdleClickListener(BaiduPlayerActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{

	}
}
