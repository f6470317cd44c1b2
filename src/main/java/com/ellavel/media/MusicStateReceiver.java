/*
 * Updates the service's play controls from broadcasts that carry an int type extra. The type is
 * stored as playMode and then picks the button images. Type 2 shows the pause image and starts the
 * loading animation, while 1, 3 and 4 show the play and safe_btn images. A missing extra gives 0,
 * which changes no image. All three views are then asked to redraw.
 */
package com.ellavel.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;

/**
 * 主要更新button的状态。
 * 
 */
class MusicStateReceiver extends BroadcastReceiver
{
    final MusicService service;
	MusicStateReceiver(MusicService service)
	{
		this.service = service;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		final int type = intent.getIntExtra("type", 0);
		service.playMode = type;
		switch (type)
		{
		case 1:
			service.pauseButton.setBackgroundResource(R.drawable.podcast_play_btn);
			service.toggleButton.setImageResource(R.drawable.safe_btn);

			break;
		case 2: // 开始播放
			service.pauseButton.setBackgroundResource(R.drawable.podcast_pause_btn);
			service.toggleButton.setImageResource(R.drawable.loading);
			// Only type 2 sets the toggle button clickable; the other types leave that setting as
			// it is.
			service.toggleButton.setClickable(true);
			// The cast needs the loading drawable to be an AnimationDrawable, or a
			// ClassCastException is thrown.
			service.loadingAnimation = (AnimationDrawable) service.toggleButton.getDrawable();
			service.loadingAnimation.start();
			break;
		case 3: // 停止播放
			service.pauseButton.setBackgroundResource(R.drawable.podcast_play_btn);
			service.toggleButton.setImageResource(R.drawable.safe_btn);
			break;
		case 4: // 播放失败
			service.toggleButton.setImageResource(R.drawable.safe_btn);
			service.pauseButton.setBackgroundResource(R.drawable.podcast_play_btn);
			break;
		}
		
		// postInvalidate queues the redraw and may be called from any thread.
		service.pauseButton.postInvalidate();
		service.toggleButton.postInvalidate();
		service.titleView.postInvalidate();
	}
}
