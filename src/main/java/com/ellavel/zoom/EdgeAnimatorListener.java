package com.ellavel.zoom;

/**
 * Listener of the BounceAnimator, bound to the touch listener and the image it would move.
 */
public class EdgeAnimatorListener {

	private final ZoomTouchListener touchListener;
	private final GestureImageView imageView;

	public EdgeAnimatorListener(ZoomTouchListener touchListener, GestureImageView imageView) {
		this.touchListener = touchListener;
		this.imageView = imageView;
	}
}
