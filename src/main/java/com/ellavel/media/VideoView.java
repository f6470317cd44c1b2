package com.ellavel.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * The player's video surface: a SurfaceView that plays one Uri through a MediaPlayer. The player is
 * made when the surface exists (VideoSurfaceCallback) and reports to the Video*Listener classes,
 * which update this view's state and forward to the listeners set here. Seeks and starts asked for
 * before preparation are kept in seekWhenPrepared and startWhenPrepared.
 */
public class VideoView extends SurfaceView {

	String tag = "VideoView";
	Context context;
	private Uri uri;

	MediaPlayer mediaPlayer = null;
	SurfaceHolder surfaceHolder = null;
	/** Never set by the player activity, so the listeners' controller calls are skipped. */
	MediaController mediaController;
	MediaPlayer.OnPreparedListener onPreparedListener;
	MediaPlayer.OnCompletionListener onCompletionListener;
	MediaPlayer.OnErrorListener onErrorListener;
	OnActionListener sizeChangedListener;

	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	int seekWhenPrepared;
	int currentBufferPercentage;
	boolean isPrepared;
	boolean startWhenPrepared;

	/** The activity's play seek bar; buffering is shown as its secondary progress. */
	SeekBar seekBar;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getHolder().addCallback(new VideoSurfaceCallback(this));
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
		startWhenPrepared = false;
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * Makes a new player for uri on the current surface and prepares it asynchronously. Does
	 * nothing until both the Uri and the surface exist; surfaceCreated calls it again.
	 */
	void openVideo() {
		if (uri == null || surfaceHolder == null) {
			return;
		}
		releasePlayer();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
		mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
		mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
		mediaPlayer.setOnErrorListener(new VideoViewErrorListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
		currentBufferPercentage = 0;
		try {
			mediaPlayer.setDataSource(context, uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			// Reported like a playback error, so the activity shows its error dialog.
			Log.w(tag, "Unable to open " + uri, e);
			new VideoViewErrorListener(this).onError(mediaPlayer,
					MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/**
	 * Sizes the view to width x height pixels; the player's picture is scaled to fill it.
	 */
	public void setVideoScale(int width, int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
	}

	public void setMySizeChangeLinstener(OnActionListener l) {
		sizeChangedListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onErrorListener = l;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	private boolean isInPlaybackState() {
		return mediaPlayer != null && isPrepared;
	}

	/** Starts now if prepared, else as soon as preparation ends. */
	public void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			startWhenPrepared = true;
		}
	}

	/** Starts the prepared player; used from the activity's onPrepared. */
	public void startPlayer() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		if (isPlaying()) {
			mediaPlayer.pause();
		}
		startWhenPrepared = false;
	}

	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	/** Milliseconds; 0 while nothing is prepared. */
	public int getDuration() {
		return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
	}

	public int getCurrentPosition() {
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
	}

	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			releasePlayer();
		}
	}

	/** Releases the player, if any; the Uri is kept, so a new surface opens it again. */
	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPrepared = false;
	}
}
