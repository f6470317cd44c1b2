package com.ellavel.baseui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Base of the splash screen: it refreshes what the app fetches at start (initNetPart) and, after
 * the splash time, asks the screen to move on (begin_StartActivity).
 */
public abstract class BaseInitAcitvity extends Activity {
	/** How long the splash shows before moving on, in ms. */
	static final int SPLASH_TIME = 3000;

	private final Handler handler = new Handler();
	private final Runnable startRunnable = new Runnable() {
		public void run() {
			if (!isFinishing()) {
				begin_StartActivity();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNetPart();
		handler.postDelayed(startRunnable, SPLASH_TIME);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(startRunnable);
		super.onDestroy();
	}

	/** Moves on from the splash screen, unless something (an ad) holds it. */
	public abstract void begin_StartActivity();

	/** Starts the network refreshes the app needs at start. */
	public abstract void initNetPart();
}
