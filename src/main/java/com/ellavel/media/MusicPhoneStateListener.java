package com.ellavel.media;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class MusicPhoneStateListener extends PhoneStateListener
{
    final MusicService service;
	// Set when a call comes while the track plays, so that only a track the call paused resumes.
	boolean pausedByCall = false;
	MusicPhoneStateListener(MusicService service)
	{
		this.service = service;
	}
	@Override
	public void onCallStateChanged(int state, String incomingNumber)
	{
	
			
			// Without a player, call state changes are ignored.
			if (service.mediaPlayer != null) {
				switch (state) {
				
				// Ringing and off-hook both send a "pause" command to MusicService carrying the
				// current item and path.
				case TelephonyManager.CALL_STATE_RINGING:
					pausedByCall |= service.mediaPlayer.isPlaying();
					Intent in = new Intent();
					in.putExtra("play", "pause");
					in.putExtra("item", service.currentItem);
					in.setClass(service.context, MusicService.class);
					in.putExtra("play_path", service.playPath);
					service.context.startService(in);

					
					
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					// Idle resumes only a track that the call paused and that had passed 10 ms, so
					// a call ending never starts an unplayed or a user-paused track.
					if(pausedByCall && service.mediaPlayer.getCurrentPosition()>10)
					{
                        Intent intent = new Intent();
                        intent.putExtra("play", "playing");
                        intent.putExtra("item", service.currentItem);
                        intent.setClass(service.context, MusicService.class);
                        intent.putExtra("play_path", service.playPath);
                        service.context.startService(intent);
						
					}
					pausedByCall = false;
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					pausedByCall |= service.mediaPlayer.isPlaying();
					Intent intent = new Intent();
					intent.putExtra("play", "pause");
					intent.putExtra("item", service.currentItem);
					intent.setClass(service.context, MusicService.class);
					intent.putExtra("play_path", service.playPath);
					service.context.startService(intent);
					break;
					
				}

			}
	}
}
