/*
 * Plays one audio stream from playPath in a MediaPlayer and shows a floating system-alert window
 * with toggle, pause and stop buttons. Commands arrive as start intents whose "play" extra is
 * "play", "pause" or "playing"; the float's pause button sends such intents back to this service,
 * and pause and resume broadcast "com.keke.paly.pause" with type 1 or 2, the action the receiver
 * registered in onCreate listens for. onCreate must build the views before showFloatWindow, which
 * uses floatView, floatControls, handler and context. A phone-state listener and a polling thread
 * are started in onCreate; the listener and the receiver are removed in onDestroy.
 */
package com.ellavel.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.entity.Listitem;
import com.utils.PerfHelper;

@SuppressLint("NewApi")
public class MusicService extends Service implements View.OnClickListener, Runnable {
	public static int playerState = 0;
	public ImageView toggleButton;
	public ImageView pauseButton;
	public ImageView stopButton;
	public View floatView;
	public View floatControls;
	public TextView titleView;
	public Handler handler;
	public Listitem currentItem;
	/**
	 * Mirror of mediaPlayer.isPlaying(), refreshed by the polling thread in run.
	 */
	public Boolean playing = false;
	public String playPath = "";
	/**
	 * Static flag set by startPlayback and by a "playing" resume, cleared by pause and onDestroy;
	 * it is also the polling thread's loop condition.
	 */
	public static Boolean isPlaying = false;
	public Context context;

	WindowManager windowManager;
	MediaPlayer mediaPlayer;
	AnimationDrawable loadingAnimation;
	MusicStateReceiver pauseReceiver;
	RelativeLayout.LayoutParams floatParams;

	/**
	 * Chooses which command the float's pause button sends; 3 sends "play" with no item.
	 */
	int playMode = 3;

	/**
	 * slideIn moves a view from its place to one own width to the right, and slideOut moves it
	 * back; initViews sets both to 300 ms.
	 */
	Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
			0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
			0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
			1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

	private Runnable updateTask = new MusicUpdateRunnable(this);

	PhoneStateListener phoneListener = new MusicPhoneStateListener(this);

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showFloatWindow() {
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The float view is detached before it is added again, since adding a view that is already
		// attached fails.
		if (floatView.getParent() != null) {
			windowManager.removeView(floatView);
		}

		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.flags = 2097224;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.memoryType = WindowManager.LayoutParams.MEMORY_TYPE_HARDWARE;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.windowAnimations = android.R.style.Animation_Toast;
		layoutParams.format = PixelFormat.RGBA_8888;
		// Each call flips the controls between shown and gone; both branches place the window 35
		// px from the left and 30 px from the bottom.
		if (floatControls.getVisibility() == View.VISIBLE) {
			layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
			layoutParams.y = 30;
			layoutParams.x = 35;
			floatControls.setVisibility(View.GONE);
		} else {
			layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
			layoutParams.y = 30;
			layoutParams.x = 35;
			floatControls.setVisibility(View.VISIBLE);
		}
		windowManager.addView(floatView, layoutParams);
		handler.postDelayed(new MusicEmptyRunnable(this), 300);
	}

	private void startPlayback() {
		// A previous player is reset and released first, so only one MediaPlayer exists at a time.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		// Marked as playing before preparation finishes.
		isPlaying = true;
		mediaPlayer.reset();
		mediaPlayer.setVolume(10, 10);
		mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
		mediaPlayer.setOnErrorListener(new MusicErrorListener(this));
		try {
			mediaPlayer.setDataSource(playPath);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Returns immediately, and the prepared listener is called later. A failure here is
			// printed and reported as the error listener reports a failed playback.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			new MusicErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}

	}

	public void initViews() {
		handler = new Handler();
		context = MusicService.this;
		floatView = LayoutInflater.from(context).inflate(
				R.layout.music_float_window, null);
		// The controls' width scales with the stored phone width, e.g. 1080 * 400 / 540 = 800 px,
		// with a fixed height of 70 px.
		int width = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 400 / 540;
		floatParams = new RelativeLayout.LayoutParams(width, 70);
		floatParams.addRule(RelativeLayout.RIGHT_OF,
				R.id.music_float_toggle_button);
		floatControls = floatView
				.findViewById(R.id.music_float_window_controls);
		floatControls.setLayoutParams(floatParams);
		floatControls = floatView
				.findViewById(R.id.music_float_window_controls);

		toggleButton = (ImageView) floatView
				.findViewById(R.id.music_float_toggle_button);
		toggleButton.setOnClickListener(this);

		pauseButton = (ImageView) floatView
				.findViewById(R.id.music_float_window_pause_button);
		pauseButton.setOnClickListener(this);

		stopButton = (ImageView) floatView
				.findViewById(R.id.music_float_window_stop_button);
		stopButton.setOnClickListener(this);

		titleView = (TextView) floatView
				.findViewById(R.id.music_float_text_view);
		// The toggle starts unclickable, so its click handler only runs once something else
		// enables it.
		toggleButton.setClickable(false);

		slideIn.setDuration(300);
		slideOut.setDuration(300);

	}

	public void listenPhoneState() {
		TelephonyManager manager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		// Call state changes go to MusicPhoneStateListener until onDestroy stops them with
		// LISTEN_NONE.
		manager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击小点切换大小窗口
		case R.id.music_float_toggle_button:
			showFloatWindow();
			break;
		// 点击了暂停。
		case R.id.music_float_window_pause_button:
			Intent intent = new Intent();
			// Every case sends the current playPath back as a start intent, so the command is
			// handled by onStart.
			switch (playMode) {
			// 这是点击播放的情况
			case 1:
				intent = new Intent();
				intent.putExtra("play", "playing");
				intent.putExtra("item", currentItem);
				intent.putExtra("play_path", playPath);
				intent.setClass(context, MusicService.class);
				context.startService(intent);
				break;
			// 这是点击暂停的情况
			case 2:
				intent = new Intent();
				intent.putExtra("play", "pause");
				intent.putExtra("item", currentItem);
				intent.setClass(context, MusicService.class);
				intent.putExtra("play_path", playPath);
				context.startService(intent);
				break;
			// 播放，不带条目信息
			case 3:
				intent = new Intent();
				intent.putExtra("play", "play");
				intent.putExtra("play_path", playPath);
				intent.setClass(context, MusicService.class);
				context.startService(intent);
				break;
			// 重新开始播放
			case 4:
				intent = new Intent();
				intent.putExtra("play", "play");
				intent.putExtra("item", currentItem);
				intent.putExtra("play_path", playPath);
				intent.setClass(context, MusicService.class);
				context.startService(intent);
				break;
			}
			break;
		// 点击了停止。
		case R.id.music_float_window_stop_button:
			intent = new Intent();
			intent.setClass(context, MusicService.class);
			// Stopping the service leads to onDestroy, which removes the float and releases the
			// player.
			stopService(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate() {
		initViews();
		listenPhoneState();
		showFloatWindow();
		pauseReceiver = new MusicStateReceiver(this);
		// The receiver listens for the same action that onStart broadcasts on pause and resume.
		IntentFilter filter = new IntentFilter("com.keke.paly.pause");
		context.registerReceiver(pauseReceiver, filter);
		// The thread polls only while isPlaying is true and ends the first time it reads false.
		Thread thread = new Thread(this);
		thread.start();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		isPlaying = false;
		WindowManager windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// The float is removed only when it is on screen; floatView is cleared afterwards.
		if (floatView != null && floatView.isShown()) {
			windowManager.removeView(floatView);
			floatView = null;
		}
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Pairs with the registration in onCreate.
		context.unregisterReceiver(pauseReceiver);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			// Every intent replaces playPath and currentItem; either becomes null when its extra
			// is absent.
			playPath = intent.getStringExtra("play_path");
			currentItem = (Listitem) intent
					.getSerializableExtra("item");
			// The title changes only for an item with a non-empty title, so a command without an
			// item keeps the old one.
			if (currentItem != null && currentItem.title != null && !currentItem.title.equals("")) {
				titleView.setText(currentItem.title);
			}
			if (intent == null) {
				stopSelf();
			} else {
				String controlType = intent.getStringExtra("play");
				if (controlType != null) {
					if (controlType.equals("play")) {
						// "play" always starts over with a new player from playPath.
						if (mediaPlayer != null) {
							mediaPlayer.release();
							mediaPlayer = null;
						}
						startPlayback();
					} else if (controlType.equals("pause")) {
						// Pause acts only on a player that is playing, then broadcasts type 1.
						if (mediaPlayer != null
								&& mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							isPlaying = false;
							Intent broadcast = new Intent(
									"com.keke.paly.pause");
							broadcast.putExtra("type",
									1);
							sendBroadcast(broadcast);
						}
					} else if (controlType.equals("playing")) {
						// "playing" resumes the existing player and broadcasts type 2, or starts a
						// new one when there is none.
						if (mediaPlayer != null) {
							mediaPlayer.start();
							isPlaying = true;
							Intent broadcast = new Intent(
									"com.keke.paly.pause");
							broadcast.putExtra("type",
									2);
							sendBroadcast(broadcast);
						} else {
							startPlayback();
						}
					}
				}
			}
		}
	}

	@Override
	public void run() {
		// Checks every 200 ms; an interrupt is printed and the loop goes on.
		while (isPlaying) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					playing = true;
				} else {
					playing = false;
				}
			}
		}
	}
}
