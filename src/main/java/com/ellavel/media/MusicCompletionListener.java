package com.ellavel.media;

import android.content.Intent;
import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener
{
    final MusicService service;
	MusicCompletionListener(MusicService service)
	{
		this.service = service;
	}
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// Type 3 is the stopped case in MusicStateReceiver; isPlaying is cleared after stopSelf.
		Intent c_intent = new Intent("com.keke.paly.pause");
		c_intent.putExtra("type", 3);
		service.sendBroadcast(c_intent);
		service.stopSelf();
		MusicService.isPlaying = false;
	}
}
