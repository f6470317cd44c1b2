package com.ellavel.zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Records the velocity of the last fling so ZoomTouchListener can hand it to the FlingAnimator.
 */
public class FlingTracker extends GestureDetector.SimpleOnGestureListener {

	private float velocityX;
	private float velocityY;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		this.velocityX = velocityX;
		this.velocityY = velocityY;
		return true;
	}

	public float getVelocityX() {
		return velocityX;
	}

	public float getVelocityY() {
		return velocityY;
	}
}
