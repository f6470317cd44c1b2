/*
 * Stand-in for BVideoView of the Baidu CyberPlayer SDK (com.baidu.cyberplayer.sdk), which no
 * repository serves. A SurfaceView that really plays the video by handing on to
 * android.media.MediaPlayer; positions and durations are in whole seconds, as the SDK gives them.
 */
package com.baidu.cyberplayer.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one video path on its surface. A path set before the surface exists opens once it does;
 * when the surface goes, the player is released and the video reopens later at the same place.
 */
public class BVideoView extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(int what, int extra);
	}

	private MediaPlayer player;
	private String path;
	private boolean surfaceReady;
	private boolean prepared;
	private boolean startWhenPrepared;
	/** Where to seek, in ms, once the player is prepared. */
	private int seekWhenPrepared;
	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	private OnInfoListener infoListener;

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		infoListener = listener;
	}

	/**
	 * MediaPlayer picks hardware or software decoding itself, so the mode (0 hardware, 1
	 * software) changes nothing.
	 */
	public void setDecodeMode(int mode) {
	}

	public void setVideoPath(String videoPath) {
		path = videoPath;
		seekWhenPrepared = 0;
		openVideo();
	}

	/**
	 * Starts playing, or plays as soon as the video is prepared.
	 */
	public void start() {
		if (prepared) {
			player.start();
		} else {
			startWhenPrepared = true;
		}
	}

	public void pause() {
		if (prepared && player.isPlaying()) {
			player.pause();
		}
		startWhenPrepared = false;
	}

	public void resume() {
		start();
	}

	/**
	 * Stops the video and lets its player go; a later surface opens nothing until a new path.
	 */
	public void stopPlayback() {
		path = null;
		startWhenPrepared = false;
		release();
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	public void seekTo(int seconds) {
		if (prepared) {
			player.seekTo(seconds * 1000);
		} else {
			seekWhenPrepared = seconds * 1000;
		}
	}

	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() / 1000 : 0;
	}

	public int getDuration() {
		return prepared ? player.getDuration() / 1000 : 0;
	}

	private void openVideo() {
		if (path == null || !surfaceReady) {
			return;
		}
		release();
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		try {
			player.setDataSource(path);
			player.setDisplay(getHolder());
			player.prepareAsync();
		} catch (IOException | RuntimeException e) {
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (seekWhenPrepared > 0) {
			mp.seekTo(seekWhenPrepared);
			seekWhenPrepared = 0;
		}
		if (startWhenPrepared) {
			mp.start();
			startWhenPrepared = false;
		}
		if (preparedListener != null) {
			preparedListener.onPrepared();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (completionListener != null) {
			completionListener.onCompletion();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		startWhenPrepared = false;
		return errorListener != null && errorListener.onError(what, extra);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return infoListener != null && infoListener.onInfo(what, extra);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		openVideo();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Keeps the place and whether it was playing, so that the video reopens as it was.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (prepared) {
			seekWhenPrepared = player.getCurrentPosition();
			startWhenPrepared = player.isPlaying();
		}
		release();
	}
}
