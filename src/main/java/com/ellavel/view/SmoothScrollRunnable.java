/*
 * Animates a header scroll from fromY to toY over 190 ms with accelerate-decelerate easing,
 * reposting itself on the handler every 16 ms until it reaches toY or stop is called.
 */
package com.ellavel.view;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable {
	private boolean running;
	private long startTime;
	private int currentY;
	private final int fromY;
	private final Interpolator interpolator;
	private final Handler handler;
	private final int toY;

	public SmoothScrollRunnable(PullToRefreshBase base, Handler handler, int fromY, int toY) {
		this.base = base;
		running = true;
		startTime = -1L;
		currentY = -1;
		this.handler = handler;
		this.fromY = fromY;
		this.toY = toY;
		interpolator = new AccelerateDecelerateInterpolator();
	}

	final PullToRefreshBase base;

	public void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	public void run() {
		// The first run only records the start time, so movement begins on the next frame.
		if (startTime == -1L) {
			startTime = System.currentTimeMillis();
		} else {
			// Progress is in thousandths, clamped to 0 to 1000; at 95 ms it is 500, easing gives
			// 0.5, so going from 0 to −100 sets currentY to −50.
			long progress = (1000L * (System.currentTimeMillis() - startTime))
					/ 190L;
			progress = Math
					.max(Math.min(progress, 1000L), 0L);
			int deltaY = Math.round((float) (fromY - toY)
					* interpolator.getInterpolation((float) progress / 1000F));
			currentY = fromY - deltaY;
			base.setHeaderScroll(currentY);
		}
		if (running && toY != currentY) {
			handler.postDelayed(this, 16L);
		}
	}
}
