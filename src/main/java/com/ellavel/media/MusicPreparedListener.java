/*
 * Decides on prepare whether to play. If isPlaying is false, the player is paused, released and
 * set to null. Otherwise it starts and broadcasts the pause action with type 2.
 */
package com.ellavel.media;

import android.content.Intent;
import android.media.MediaPlayer;

class MusicPreparedListener implements MediaPlayer.OnPreparedListener
{
    final MusicService service;
	MusicPreparedListener(MusicService service)
	{
		this.service = service;
	}
	@Override
	public void onPrepared(MediaPlayer mp)
	{

         if(!MusicService.isPlaying)
         {
        	 service.mediaPlayer.pause();
        	 service.mediaPlayer.release();
        	 // The field is nulled after release so other code sees there is no player.
        	 service.mediaPlayer = null;
         }
         else
         {
 			service.mediaPlayer.start();
			Intent intent = new Intent("com.keke.paly.pause");
			intent.putExtra("type", 2);
			service.sendBroadcast(intent);

         }

	}
}
