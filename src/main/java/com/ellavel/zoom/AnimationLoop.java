package com.ellavel.zoom;

import android.os.SystemClock;
import android.support.v4.view.ViewCompat;

/**
 * Steps an ImageAnimator once per frame on the UI thread and redraws the view, until the animator
 * reports that it has finished.
 */
class AnimationLoop implements Runnable {

	private final GestureImageView view;
	private final ImageAnimator animator;
	private long lastTime;

	AnimationLoop(GestureImageView view, ImageAnimator animator) {
		this.view = view;
		this.animator = animator;
		this.lastTime = SystemClock.uptimeMillis();
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		boolean running = animator.update(view, now - lastTime);
		lastTime = now;
		view.redraw();
		if (running) {
			ViewCompat.postOnAnimation(view, this);
		}
	}
}
