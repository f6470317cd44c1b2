package com.ellavel.zoom;

/**
 * Listener of the BounceAnimator, bound to the touch listener and the image it would move.
 */
public class EdgeAnimatorListener {

	public EdgeAnimatorListener(ZoomTouchListener touchListener, GestureImageView imageView) {
	}
}
