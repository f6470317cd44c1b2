package com.ellavel.zoom;

/**
 * Applies each step of a double-tap ZoomAnimator and, when it ends, lets touches through again and
 * settles the image.
 */
public class ZoomAnimatorListener {

	private final ZoomTouchListener touchListener;

	public ZoomAnimatorListener(ZoomTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	void onZoom(float scale, float x, float y) {
		touchListener.applyScaleAndPosition(scale, x, y);
	}

	void onComplete() {
		touchListener.animating = false;
		touchListener.fitToView();
	}
}
