/*
 * On a player error, stops playback, clears isOnline and shows an error dialog whose only button
 * stops playback again.
 */
package com.ellavel.media;

import android.app.AlertDialog;
import android.media.MediaPlayer;

/**
 * 视频播放器的异常监听处理。
 */
class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener
{
	final VideoPlayerActivity activity;
	VideoPlayerErrorListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		activity.videoView.stopPlayback();
		activity.isOnline = false;
		// setCancelable(false) means the dialog closes only through its button.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("播放错误")
				.setMessage("视频格式无法播放")
				.setPositiveButton("取消",
						new VideoErrorDialogListener(this))
				.setCancelable(false);
		builder.show();
		// Returning false lets MediaPlayer go on to call its completion listener.
		return false;
	}
	
}
