/*
 * Toggles the activity's player between paused and resumed on each click, and swaps the pause
 * button's image to match the new state.
 */
package com.ellavel.media;

import android.view.View;

class BaiduPlayPauseClickListener implements View.OnClickListener
{
    final BaiduPlayerActivity activity;
	BaiduPlayPauseClickListener(BaiduPlayerActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		// isPlaying is read before anything changes, so the branch follows the current state.
		if (activity.mVV.isPlaying())
		{
			activity.pauseButton.setImageResource(R.drawable.movie_start);
			activity.mVV.pause();
		}
		else
		{
			activity.pauseButton.setImageResource(R.drawable.movie_stop);
			activity.mVV.resume();
		}
	}
}
