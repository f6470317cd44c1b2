/*
 * Plays a video full screen under two popups: a bottom controller with time, seek, play and volume
 * controls, and a top window holding the title and a back button. onCreate builds these windows
 * and wires their listeners, then takes the source from the "path" extra or the intent data.
 * Controls auto-hide through a HIDE_CONTROLER message posted to handler after TIME ms. User
 * actions bracket their work with cancelHide and scheduleHide. The screen size and control height
 * are static and read by the helper classes. onPause saves the position and onResume seeks back to
 * it, unless onActivityResult has just switched videos.
 */
package com.ellavel.media;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.dao.ApiConfig;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.ellavel.view.Sekbar;

import java.util.Date;
import java.util.LinkedList;

public class VideoPlayerActivity extends BaseArticleActivity {

	private static final String TAG = "VideoPlayerActivity";

	/**
	 * Static list of PlayItem entries, indexed by the CHOOSE extra in onActivityResult. It is
	 * shared by all instances and cleared in onDestroy.
	 */
	public static LinkedList playList = new LinkedList();

	/**
	 * what codes for handler. onDestroy removes both so that no queued message fires after the
	 * activity is gone.
	 */
	static final int PROGRESS_CHANGED = 0;
	static final int HIDE_CONTROLER = 1;
	/**
	 * Delay in milliseconds before a scheduled hide message arrives.
	 */
	static final int TIME = 6868;
	/**
	 * Modes for setScreenMode. Any other value leaves the video scale unchanged.
	 */
	static final int SCREEN_FULL = 0;
	static final int SCREEN_DEFAULT = 1;

	private static boolean backFromAD = false;

	/**
	 * Filled by updateScreenSize and refreshed on every configuration change. ControlsIdleHandler
	 * reads it directly.
	 */
	static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * Index in playList of the video chosen in the picker. onCreate resets it to -1.
	 */
	static int position;
	/**
	 * Seek-bar target that onPause keeps instead of the current position while isseek is set.
	 */
	int seek_choose;
	boolean isOnline = false;
	boolean isPaused;

	/**
	 * It's boolean, checking if the video has been changed, ensure the right
	 * display while resuming.
	 */
	private boolean isChangedVideo = false;

	/** Height of the top title window in pixels */
	public int botton_height = 100;

	private Uri videoListUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

	/** Used to display video */
	VideoView videoView = null;

	/** For displaying total time */
	TextView durationTextView = null;

	TextView playedTextView = null;
	private GestureDetector mGestureDetector = null;
	private AudioManager mAudioManager = null;
	private int maxVolume = 0;
	int currentVolume = 0;
	private ImageButton scaleButton = null;
	private ImageButton rewindButton = null;
	ImageButton playPauseButton = null;
	private ImageButton forwardButton = null;
	ImageButton volumeButton = null;
	private View controlView = null;
	PopupWindow controler = null;
	private SoundView mSoundView = null;
	PopupWindow mSoundWindow = null;

	private View extralView = null;
	PopupWindow extralWindow = null;
	boolean isControllerShow = true;
	boolean isFullScreen = false;
	boolean isSilent = false;
	boolean isSoundShow = false;

	AudioManager audioService;
	Sekbar volumeBar = null;
	/**
	 * Receives the PROGRESS_CHANGED and HIDE_CONTROLER messages posted by this activity.
	 */
	Handler handler = new VideoProgressHandler(this);

	/**
	 * Set the screen mode to full screen or default screen
	 * 
	 * @param mode
	 *            the screen mode return void
	 */
	final void setScreenMode(int mode) {
		videoView.getLayoutParams();
		int width = screenWidth;
		int height = screenHeight;

		switch (mode) {
		case SCREEN_FULL:
			Log.d(TAG, "screenWidth: " + screenWidth + " screenHeight: "
					+ screenHeight);
			videoView.setVideoScale(screenWidth, screenHeight);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			break;

		case SCREEN_DEFAULT:
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			int mWidth = width;
			int mHeight = height;

			// Scales to fit while keeping the aspect ratio, and only once the video size is known.
			// Cross-multiplying compares the two ratios without division. On a 1280x720 screen, a
			// 640x480 video gives 460800 < 614400, so the width becomes 720*640/480 = 960, for
			// 960x720.
			if (videoWidth > 0 && videoHeight > 0) {
				if (videoWidth * mHeight > mWidth * videoHeight) {
					mHeight = mWidth * videoHeight / videoWidth;
				} else if (videoWidth * mHeight < mWidth * videoHeight) {
					mWidth = mHeight * videoWidth / videoHeight;
				}
			}
			videoView.setVideoScale(mWidth, mHeight);
			break;
		}
	}

	/**
	 * Update the volume of mediaplayer and buttons display
	 * 
	 * @param value
	 *            the value of the volume return void
	 */
	final void setVolume(int value) {
		// While muted, the stream stays at 0 but currentVolume still takes the new value, so
		// unmuting restores it.
		if (mAudioManager != null) {
			if (isSilent)
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			else
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value,
						0);
			currentVolume = value;
			volumeButton.setAlpha(getVolumeAlpha());
		}
	}

	private void updateScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		// The controller takes a quarter of the screen height, for example 180 px on a 720 px
		// screen.
		controlHeight = screenHeight / 4;
	}

	/**
	 * Hide the controls and all the control windows
	 * 
	 * @param null
	 * 
	 *            return void
	 */
	@SuppressLint("NewApi")
	final void hideControls() {
		// The controller is shrunk to zero size instead of dismissed, and the title window is
		// moved to x = screenWidth. This lets showControls bring both back with update() alone. It
		// requires the popups that onCreate creates.
		if (controler.isShowing()) {
			controler.update(0, 0, 0, 0);
			extralWindow.update(screenWidth, 0, 0, 0);
			isControllerShow = false;
		}
		if (mSoundWindow.isShowing()) {
			mSoundWindow.dismiss();
			volumeBar.setVisibility(View.GONE);
			isSoundShow = false;
		}
		// From API 14 the navigation bar is hidden along with the controls.
		if (Build.VERSION.SDK_INT >= 14)
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	/**
	 * Ensure all the windows hided in a certain time
	 * 
	 * @param null
	 * 
	 *            return void
	 */
	final void scheduleHide() {
		// Each call queues another hide message. Callers run cancelHide first so that only one
		// stays pending.
		handler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	/**
	 * Show the controls and all the control windows
	 * 
	 * @param null
	 * 
	 *            return void
	 */
	@SuppressLint("NewApi")
	final void showControls() {
		// Restores the full-width controller at controlHeight and the title window at
		// botton_height.
		controler.update(0, 0, screenWidth, controlHeight);

		if (isFullScreen) {
			extralWindow.update(0, 0, screenWidth, botton_height);
		} else {
			extralWindow.update(0, 0, screenWidth, botton_height);
		}
		isControllerShow = true;
		if (Build.VERSION.SDK_INT >= 14) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
	}

	/**
	 * Remove all hide message
	 * 
	 * @param null
	 * 
	 *            return void
	 */
	final void cancelHide() {
		handler.removeMessages(HIDE_CONTROLER);
	}

	private int getVolumeAlpha() {
		// Maps the volume linearly onto alpha 85 to 204. For example, with a max of 15 and a
		// current volume of 5, this gives 85 + 595/15 = 124. Without an audio manager the alpha is
		// 204.
		return mAudioManager != null ? 85 + currentVolume * 119 / maxVolume
				: 204;
	}

	public String path;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request code 0 returns from the video picker. A CHOOSE index of 0 or more picks a
		// playList entry, and -1 falls back to the CHOOSE_URL string. isChangedVideo makes the
		// next onResume skip seeking to the old position.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			videoView.stopPlayback();
			int select = data.getIntExtra("CHOOSE", -1);
			Log.d("RESULT", select + "");
			if (select != -1) {
				isOnline = false;
				isChangedVideo = true;
				videoView.setVideoPath(((PlayItem) playList.get(select)).value);
				position = select;
			} else {
				String onlineitem = data.getStringExtra("CHOOSE_URL");
				if (onlineitem != null) {
					videoView.setVideoPath(onlineitem);
					isOnline = true;
					isChangedVideo = true;
				}
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The size is refreshed first so that the hide-and-show cycle lays out the popups for the
		// new orientation. Windows that are hidden are left alone.
		updateScreenSize();
		if (isControllerShow) {
			cancelHide();
			hideControls();
			showControls();
			scheduleHide();
		}
		super.onConfigurationChanged(newConfig);
	}

	// handle controller callback
	class VideoControlsClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// Full screen requests landscape and scales to the whole screen. Leaving it requests
			// portrait and fits the video by aspect ratio. onResume requests landscape again.
			isFullScreen = !isFullScreen;
			if (isFullScreen) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				scaleButton
						.setImageResource(R.drawable.btn_show_smallscreen_selector_default);
				setScreenMode(SCREEN_FULL);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				scaleButton
						.setImageResource(R.drawable.btn_show_fullwindow_selector_default);
				setScreenMode(SCREEN_DEFAULT);
			}
		}
	}

	class VideoEmptyClickListener implements View.OnClickListener {
		public void onClick(View v) {
		}
	}

	class VideoNoopClickListener implements View.OnClickListener {
		public void onClick(View v) {
		}
	}

	class VideoPlayPauseClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// The button shows the play drawable while playing and the pause drawable while
			// paused, matching onCreate and onResume. Auto-hide is scheduled only when playback
			// restarts.
			if (videoView.isPlaying()) {
				videoView.pause();
				playPauseButton
						.setImageResource(R.drawable.btn_show_controller_pause_selector_default);
			} else {
				videoView.start();
				playPauseButton
						.setImageResource(R.drawable.btn_show_controller_play_selector_default);
				scheduleHide();
			}
		}
	}

	class VideoSoundToggleClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// The sound window is shown at the right edge, vertically centred, then resized
			// against the button to 50 px wide and half the screen width tall.
			isSoundShow = !isSoundShow;
			if (isSoundShow) {
				mSoundWindow.showAtLocation(v, Gravity.RIGHT
						| Gravity.CENTER_VERTICAL, 0, 0);
				mSoundWindow.update(v, 50, screenWidth / 2);
			} else {
				mSoundWindow.dismiss();
			}
		}
	}

	class VideoSilentLongClickListener implements View.OnLongClickListener {
		public boolean onLongClick(View v) {
			// A long press toggles mute only when an audio manager exists and maxVolume is
			// non-zero. Otherwise it returns false, leaving the long press unconsumed. Unmuting
			// restores currentVolume.
			if (mAudioManager != null && maxVolume != 0) {
				isSilent = !isSilent;
				if (isSilent)
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
							0);
				else
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							currentVolume, 0);
				volumeButton.setAlpha(getVolumeAlpha());
				return true;
			}
			return false;
		}
	}

	SeekBar seekBar = null;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features and flags are set before setContentView, which requires them early.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplay);
		path = getIntent().getStringExtra("path");
		mCurrentItem = (Listitem) getIntent().getSerializableExtra("item");

		// Stops MusicService so that its playback does not run alongside the video.
		stopService(new Intent(VideoPlayerActivity.this, MusicService.class));
		Log.d("OnCreate", this.getIntent().toString());

		// Shows the control windows once the video view is laid out
		Looper.myQueue().addIdleHandler(new ControlsIdleHandler(this));

		controlView = getLayoutInflater().inflate(R.layout.controller, null);
		controler = new PopupWindow(controlView);
		durationTextView = (TextView) controlView.findViewById(R.id.total_time);
		playedTextView = (TextView) controlView.findViewById(R.id.played_time);
		mSoundView = new SoundView(this);
		// Volume picks on the sound view go through VolumeChangeHandler into setVolume.
		mSoundView.setOnVolumeChangeListener(new VolumeChangeHandler(this));

		mSoundWindow = new PopupWindow(mSoundView);

		extralView = getLayoutInflater().inflate(R.layout.extralview, null);
		thumbnail = (ImageView) extralView.findViewById(R.id.videoThumb);
		TextView tv = (TextView) extralView.findViewById(R.id.videoTitle);
		tv.setText(mCurrentItem.title);
		extralWindow = new PopupWindow(extralView);

		final ImageButton goback = (ImageButton) extralView
				.findViewById(R.id.goback);
		position = -1;
		goback.setOnClickListener(new CloseClickListener(this));
		audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The volume bar lives in the activity layout. Its range is the music stream's maximum and
		// it starts at the current level, and moving it sets the stream directly through
		// VolumeSeekListener.
		volumeBar = (Sekbar) findViewById(R.id.seek);
		SeekBar.OnSeekBarChangeListener seekLis = new VolumeSeekListener(this);
		int max = audioService
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volumeBar.setMax(max);
		int cu = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeBar.setProgress(cu);
		volumeBar.setOnSeekBarChangeListener(seekLis);

		scaleButton = (ImageButton) controlView
				.findViewById(R.id.control_resize);
		rewindButton = (ImageButton) controlView
				.findViewById(R.id.control_rewind);
		playPauseButton = (ImageButton) controlView
				.findViewById(R.id.control_play);
		forwardButton = (ImageButton) controlView
				.findViewById(R.id.control_forward);
		volumeButton = (ImageButton) controlView.findViewById(R.id.control_sa);
		videoView = (VideoView) findViewById(R.id.main_surface);
		videoView
				.setOnErrorListener(new VideoPlayerErrorListener(VideoPlayerActivity.this));
		Uri videoUri = getIntent().getData();
		// A data URI in the intent becomes the source and marks the video online. The path extra
		// below replaces it when present.
		if (videoUri != null) {
			videoView.stopPlayback();
			videoView.setVideoURI(videoUri);
			isOnline = true;
			playPauseButton
					.setImageResource(R.drawable.btn_show_controller_play_selector_default);
		} else {
			playPauseButton
					.setImageResource(R.drawable.btn_show_controller_pause_selector_default);
		}

		videoView
				.setMySizeChangeLinstener(new VideoActionListener(this));
		// The other buttons keep a fixed alpha of 187, while the volume button's alpha follows the
		// level through getVolumeAlpha.
		scaleButton.setAlpha(187);
		rewindButton.setAlpha(187);
		playPauseButton.setAlpha(187);
		forwardButton.setAlpha(187);

		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		volumeButton.setAlpha(getVolumeAlpha());

		scaleButton
				.setOnClickListener(new VideoControlsClickListener());
		forwardButton.setOnClickListener(new VideoNoopClickListener());
		playPauseButton
				.setOnClickListener(new VideoPlayPauseClickListener());
		rewindButton.setOnClickListener(new VideoEmptyClickListener());
		volumeButton
				.setOnClickListener(new VideoSoundToggleClickListener());

		volumeButton
				.setOnLongClickListener(new VideoSilentLongClickListener());

		seekBar = (SeekBar) controlView.findViewById(R.id.play_seekbar);
		// The same SeekBar instance is handed to videoView and given VideoSeekBarListener.
		videoView.seekBar = seekBar;
		seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));

		updateScreenSize();
		// Receives every touch from onTouchEvent.
		mGestureDetector = new GestureDetector(
				new VideoGestureListener(this));

		// Appends the current time as a query parameter, so each open uses a distinct URL. This
		// assumes path carries no query string of its own. Without a path the data URI set above
		// stays.
		if (path != null)
			videoView.setVideoPath(path + "?date1=" + new Date().getTime());
		videoView
				.setOnPreparedListener(new VideoPlayerPreparedListener(this));
		videoView
				.setOnCompletionListener(new VideoPlayerCompletionListener(this));

	}

	@Override
	protected void onDestroy() {

		// Popups are dismissed before the window goes away. playList is cleared because it is
		// static and would otherwise carry entries into the next instance.
		if (controler.isShowing()) {
			controler.dismiss();
			extralWindow.dismiss();
		}
		if (mSoundWindow.isShowing())
			mSoundWindow.dismiss();

		handler.removeMessages(PROGRESS_CHANGED);
		handler.removeMessages(HIDE_CONTROLER);

		if (videoView.isPlaying())
			videoView.stopPlayback();

		playList.clear();

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// After a seek-bar drag, seek_choose holds the target; otherwise the current position, which
		// already counts any seek, is kept. onResume seeks to playedTime.
		if (isseek) {
			isseek = false;
			playedTime = seek_choose;
		} else
			playedTime = videoView.getCurrentPosition();
		// Playback is paused and the button switches to the pause drawable, ready for onResume.
		videoView.pause();
		playPauseButton
				.setImageResource(R.drawable.btn_show_controller_pause_selector_default);
		super.onPause();
	}

	private int playedTime;
	ImageView thumbnail;

	@Override
	protected void onResume() {
		// isChangedVideo is consumed here once, so the newly chosen video is not sought to the old
		// position.
		if (!isChangedVideo) {
			videoView.seekTo(playedTime);
			videoView.start();
		} else
			isChangedVideo = false;

		// The button image and auto-hide are set only if the video is actually playing after the
		// start call.
		if (videoView.isPlaying()) {
			playPauseButton
					.setImageResource(R.drawable.btn_show_controller_play_selector_default);
			scheduleHide();
		}

		Log.d("REQUEST", "NEW AD !");

		// Landscape is requested on every resume, even after the scale button asked for portrait.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		super.onResume();
	}

	// On Touch Event
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches go to the gesture detector first, and only unconsumed events reach the default
		// handling.
		boolean result = mGestureDetector.onTouchEvent(event);

		if (!result) {
			event.getAction();
			result = super.onTouchEvent(event);
		}

		return result;
	}

	/**
	 * Set to a quarter of the screen height by updateScreenSize.
	 */
	static int controlHeight = 0;

	/**
	 * Read and cleared by onPause to decide which position to keep.
	 */
	boolean isseek = false;

	/**
	 * For the share view, this needs network access and then shows the share_array choices.
	 * ShareDialogListener maps the picked row through share_array_type, and picurl is prepared for
	 * it from the item icon.
	 */
	public void things(View vv) {
		switch (vv.getId()) {
		case R.id.share:
			if (!Utils.isNetworkAvailable(this)) {
				Utils.showToast(R.string.net_error);
				return;
			}
			picurl = ApiConfig.baseUrl + "/upload/" + mCurrentItem.icon;
			new AlertDialog.Builder(VideoPlayerActivity.this)
					.setTitle("分享方式")
					.setItems(getResources().getStringArray(R.array.share_array),
							new ShareDialogListener(this))
					.setNegativeButton("取消", null).show();
			break;

		default:
			break;
		}
	}
}
