/*
 * Full-screen video screen that reads the item, the decode mode and the source URI from the
 * launching intent, and wires the player's prepared, completion, error and info callbacks to
 * itself. Playback runs through handler messages: UI_EVENT_PLAY is sent on the first onResume, and
 * UI_EVENT_UPDATE_CURRPOSITION is sent when the video is prepared and removed on completion or
 * error. onPause pauses a playing video and records that, so onResume can resume it; onDestroy
 * drops all pending messages and stops the player. A short tap toggles the control bars.
 */
package com.ellavel.media;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.sdk.BVideoView;
import com.baidu.cyberplayer.sdk.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.sdk.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.sdk.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.sdk.BVideoView.OnPreparedListener;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.entity.Listitem;
import com.ellavel.view.Sekbar;

public class BaiduPlayerActivity extends BaseArticleActivity implements
		OnCompletionListener, OnErrorListener, OnInfoListener,
		OnPreparedListener {
	private final String TAG = "PlayingActivity";

	/**
	 * Holds the full URL for http and https URIs and only the path for other schemes; it stays
	 * null when the intent has no data URI.
	 */
	String mVideoSource = null;

	ImageButton pauseButton = null;

	ImageButton playButton = null;

	ImageButton nextButton = null;

	ImageView previewImage = null;

	ImageView coverImage = null;

	LinearLayout controlBar = null;

	RelativeLayout bottomBar = null;

	// 进度条
	SeekBar progressBar = null;

	TextView currentTimeView = null;

	TextView durationView = null;

	// 音量控制
	Sekbar volumeBar = null;

	BVideoView mVV = null;
	public TextView title;

	/**
	 * Set from the intent's "isHW" extra before initViews picks the decode mode from it.
	 */
	private boolean mIsHwDecode = false;
	AudioManager audioManager;

	/**
	 * Message codes sent to handler; UI_EVENT_UPDATE_CURRPOSITION is the one removed when playback
	 * ends or fails.
	 */
	private final int UI_EVENT_PLAY = 0;
	private final int UI_EVENT_UPDATE_CURRPOSITION = 1;

	/**
	 * Time of the last ACTION_DOWN, used by onTouchEvent to tell a tap from a longer press.
	 */
	private long mTouchTime;

	Handler handler = new PlaybackHandler(this);

	void initViews() {

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		pauseButton = (ImageButton) findViewById(R.id.media_controller_pause);
		playButton = (ImageButton) findViewById(R.id.media_controller_play);
		nextButton = (ImageButton) findViewById(R.id.media_controller_next);
		controlBar = (LinearLayout) findViewById(R.id.media_controller_controlbar);
		bottomBar = (RelativeLayout) findViewById(R.id.media_controller_bottombar);
		progressBar = (SeekBar) findViewById(R.id.media_controller_seekbar);
		currentTimeView = (TextView) findViewById(R.id.media_controller_time_current);
		durationView = (TextView) findViewById(R.id.media_controller_time_total);
		previewImage = (ImageView) findViewById(R.id.share);
		coverImage = (ImageView) findViewById(R.id.cover);
		volumeBar = (Sekbar) findViewById(R.id.media_controller_sound);
		title = (TextView) findViewById(R.id.music_title);

		// Listeners are bound before the title is set, and bindListeners needs audioManager, which
		// is assigned above.
		bindListeners();

		// Requires mCurrentItem, which onCreate sets from the intent before calling this.
		title.setText(mCurrentItem.title);
		mVV = (BVideoView) findViewById(R.id.video_view);
		mVV.setOnPreparedListener(this);
		mVV.setOnCompletionListener(this);
		mVV.setOnErrorListener(this);
		mVV.setOnInfoListener(this);

		// 0: 硬解码, 1: 软解码
		mVV
				.setDecodeMode(mIsHwDecode ? 0
						: 1);

	}

	/**
	 * Splits whole seconds into hours, minutes and seconds and drops the hour field when it is
	 * zero, e.g. 3725 gives "01:02:05" and 125 gives "02:05".
	 */
	final void setTimeText(TextView view, int time) {
		int hour = time / 3600;
		int minute = time % 3600 / 60;
		int second = time % 3600 % 60;

		view.setText(hour == 0 ? String.format("%02d:%02d", minute, second)
				: String.format("%02d:%02d:%02d", hour, minute, second));
	}

	private void bindListeners() {
		pauseButton.setOnClickListener(new BaiduPlayPauseClickListener(this));
		playButton.setOnClickListener(new BaiduPlayerBlankClickListener(this));
		nextButton.setOnClickListener(new BaiduPlayerIdleClickListener(this));
		previewImage
				.setOnClickListener(new BaiduPlayerFinishClickListener(this));
		coverImage.setOnClickListener(new BaiduPlayerShareClickListener(this));
		BaiduPlayerSeekBarListener seekbarlistener = new BaiduPlayerSeekBarListener(
				this);
		BaiduPlayerVolumeSeekListener volumebarlistener = new BaiduPlayerVolumeSeekListener(
				this);
		int maxVolume;
		// The volume bar's range matches the music stream's steps and starts at the current
		// volume, so its progress maps straight to stream volume.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volumeBar.setMax(maxVolume);
		int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeBar.setProgress(currVolume);
		progressBar.setOnSeekBarChangeListener(seekbarlistener);
		volumeBar.setOnSeekBarChangeListener(volumebarlistener);
	}

	@Override
	public void onCompletion() {
		Log.v(TAG, "onCompletion");
		handler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);// 结束了去掉定时任务。
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_activity_video);
		// Must come before initViews, which reads this item's title.
		mCurrentItem = (Listitem) getIntent().getSerializableExtra("item");
		mIsHwDecode = getIntent().getBooleanExtra("isHW", false);
		Uri uri = getIntent().getData();
		if (uri != null) {
			String scheme = uri.getScheme();
			// Remote sources keep the whole URL with its query; local ones pass only the path.
			if (scheme != null
					&& (scheme.equals("http") || scheme.equals("https"))) {
				mVideoSource = uri.toString();
			} else {
				mVideoSource = uri.getPath();
			}
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Position updates and a play still pending end with the screen, and so does the player.
		handler.removeCallbacksAndMessages(null);
		mVV.stopPlayback();
		super.onDestroy();
	}

	@Override
	public boolean onError(int what, int extra) {

		Log.v(TAG, "onError");
		// The position updates stop on error as they do on completion.
		handler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		return false;
	}

	@Override
	public boolean onInfo(int what, int extra) {

		// Info events are ignored.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A video playing when the screen goes to the background is paused, and onResume plays it
		// again.
		resumePlaying = mVV.isPlaying();
		mVV.pause();
	}

	@Override
	public void onPrepared() {
		Log.v(TAG, "onPrepared");
		// Starts the position updates only once the video is ready.
		handler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
	}

	/**
	 * Play is requested only on the first onResume, so coming back from the background does not
	 * start the video over.
	 */
	boolean pendingStart = true;

	/** Set by onPause when it paused a playing video. */
	boolean resumePlaying = false;

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume asks the handler to start playback; later resumes continue only when
		// onPause found the video playing.
		if (pendingStart) {
			handler.sendEmptyMessage(UI_EVENT_PLAY);
			pendingStart = false;
		} else if (resumePlaying) {
			mVV.resume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// 单击屏幕切换控制栏的显示
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchTime = System.currentTimeMillis();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only a press shorter than 400 ms counts as a tap; any touch is consumed, since true
			// is returned.
			if (System.currentTimeMillis() - mTouchTime < 400) {
				updateControlBar(!barShow);
			}
		}
		return true;
	}

	/**
	 * Whether the bars are shown, flipped by each tap and kept in step by updateControlBar.
	 */
	private boolean barShow = true;

	/**
	 * The control bar, the bottom bar and the volume bar are shown or hidden together; INVISIBLE
	 * keeps their layout space.
	 */
	public void updateControlBar(boolean visible) {
		if (visible) {
			controlBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			volumeBar.setVisibility(View.VISIBLE);
		} else {
			controlBar.setVisibility(View.INVISIBLE);
			bottomBar.setVisibility(View.INVISIBLE);
			volumeBar.setVisibility(View.INVISIBLE);
		}
		barShow = visible;
	}
}
