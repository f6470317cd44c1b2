package com.ellavel.zoom;

/**
 * Moves the image by each step of a FlingAnimator, as if the finger had dragged it that far.
 */
public class FlingUpdateListener {

	private final ZoomTouchListener touchListener;

	public FlingUpdateListener(ZoomTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	/** drag measures from the last finger point, so offsetting it moves the image by dx, dy. */
	void onMove(float dx, float dy) {
		touchListener.drag(touchListener.currentPoint.x + dx, touchListener.currentPoint.y + dy);
	}
}
