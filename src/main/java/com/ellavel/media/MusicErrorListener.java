/*
 * On a player error, clears isPlaying and broadcasts the pause action with type 4.
 */
package com.ellavel.media;

import android.content.Intent;
import android.media.MediaPlayer;

class MusicErrorListener implements MediaPlayer.OnErrorListener
{
    final MusicService service;
	MusicErrorListener(MusicService service)
	{
		this.service = service;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		MusicService.isPlaying = false;
		Intent intent = new Intent("com.keke.paly.pause");
		intent.putExtra("type", 4);
		service.sendBroadcast(intent);
		// Returning false tells MediaPlayer the error was not handled, so it then calls the
		// completion listener.
		return false;
	}
}
