/*
 * Runs the video screen's timed UI work. PROGRESS_CHANGED updates the seek bar and played time,
 * then posts itself again after 300 ms. It also fills the duration label the first time the label
 * reads 00:00:00. HIDE_CONTROLER hides the controls and the volume bar.
 */
package com.ellavel.media;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

class VideoProgressHandler extends Handler
{
	final VideoPlayerActivity activity;
	
	VideoProgressHandler(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case VideoPlayerActivity.PROGRESS_CHANGED:
			{
				// isseek is set by VideoSeekBarListener. It is cleared first, so only one update
				// is skipped, and the next comes 2000 ms later.
				if (activity.isseek)
				{
					activity.isseek = false;
					this.sendEmptyMessageDelayed(VideoPlayerActivity.PROGRESS_CHANGED, 2000);
					return;
				}
				
				activity.findViewById(R.id.loading_tips).setVisibility(View.GONE);
				
				// The player's position already counts any seek.
				int position = activity.videoView.getCurrentPosition();
				// A zero duration would divide by zero, so progress is set to 0 instead.
				if (activity.videoView.getDuration() == 0)
				{
					activity.seekBar.setProgress(0);
				}
				else
				{
					// Progress is a percent: 30000 ms played of 120000 ms gives 100*30000/120000 =
					// 25. Multiplying first keeps integer division from rounding to 0.
					activity.seekBar.setProgress(100 * position / activity.videoView.getDuration());
					
					if ("00:00:00".equals(activity.durationTextView.getText()))
					{
						int duration = activity.videoView.getDuration();
						Log.d("onCompletion", duration+"");
						activity.seekBar.setMax(100);
						int hour = 0;
						int min = 0;
						int sec = 0;
						// Example: 3725000 ms gives 3725 s and 62 min, so hour 1; the remainders
						// are 5 s and 2 min, shown as 01:02:05.
						sec = duration / 1000;
						min = sec / 60;
						hour = min / 60;
						sec = sec % 60;
						min = min % 60;
						activity.durationTextView.setText(String.format("%02d:%02d:%02d", hour, min, sec));
					}
				}
				
				int hour = 0;
				int min = 0;
				int sec = 0;
				// The same split as for the duration, applied to the played position.
				sec = position / 1000;
				min = sec / 60;
				hour = min / 60;
				sec = sec % 60;
				min = min % 60;
				activity.playedTextView.setText(String.format("%02d:%02d:%02d", hour, min, sec));
				
				sendEmptyMessageDelayed(VideoPlayerActivity.PROGRESS_CHANGED, 300);
				break;
			}
			case VideoPlayerActivity.HIDE_CONTROLER:
			{
				activity.hideControls();
				activity.volumeBar.setVisibility(View.GONE);
				break;
			}
			default:
				break;
		}
		// super.handleMessage runs for every message, after the switch.
		super.handleMessage(msg);
	}
	
}
