/*
 * Shows or hides the sound popup, tracking the state in isSoundShow, and restarts the controls'
 * hide timer.
 */
package com.ellavel.media;

import android.view.Gravity;
import android.view.View;

class VideoSoundToggleClickListener implements View.OnClickListener
{
    final VideoPlayerActivity activity;
	VideoSoundToggleClickListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		activity.cancelHide();
		if (activity.isSoundShow)
		{
			activity.mSoundWindow.dismiss();
		}
		else
		{
			// If the window is still showing while isSoundShow is false, it is only moved and
			// resized. Otherwise it is shown at the right edge, centered vertically, and then
			// sized.
			if (activity.mSoundWindow.isShowing())
				activity.mSoundWindow.update(15,0, 44, 163);
			else {
				activity.mSoundWindow.showAtLocation(activity.videoView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 15, 0);
				activity.mSoundWindow.update(15,0, 44, 163);
			}
			
		}
		activity.isSoundShow = !activity.isSoundShow;
		activity.scheduleHide();
	}
}
