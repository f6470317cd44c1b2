/*
 * Closes the player screen: any click calls finish on the activity the listener was built with.
 */
package com.ellavel.media;

import android.view.View;

class BaiduPlayerFinishClickListener implements View.OnClickListener
{
    final BaiduPlayerActivity activity;
	BaiduPlayerFinishClickListener(BaiduPlayerActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		activity.finish();
	}
}
