/*
 * A long press toggles mute: it swaps the volume icon, flips isSilent, reapplies currentVolume
 * through setVolume and restarts the hide timer.
 */
package com.ellavel.media;

import android.view.View;

class VideoSilentLongClickListener implements View.OnLongClickListener
{
    final VideoPlayerActivity activity;
	VideoSilentLongClickListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	public boolean onLongClick(View v)
	{
		if (activity.isSilent)
		{
			activity.volumeButton.setImageResource(R.drawable.ic_volume_light_large);
		}
		else
		{
			activity.volumeButton.setImageResource(R.drawable.ic_volume_off_holo_dark);
		}
		activity.isSilent = !activity.isSilent;
		activity.setVolume(activity.currentVolume);
		activity.cancelHide();
		activity.scheduleHide();
		
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
