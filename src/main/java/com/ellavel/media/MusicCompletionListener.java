/*
 * When a track finishes, broadcasts the pause action with type 3, stops the service and clears the
 * static isPlaying flag.
 */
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
		Intent intent = new Intent("com.keke.paly.pause");
		intent.putExtra("type", 3);
		service.sendBroadcast(intent);
		service.stopSelf();
		// The flag is static, so its value outlives this service instance.
		MusicService.isPlaying = false;
	}
}
