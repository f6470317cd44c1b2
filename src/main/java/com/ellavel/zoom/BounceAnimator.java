package com.ellavel.zoom;

/**
 * Edge bounce animation of the zoom view. ZoomTouchListener gives it its listener but never runs
 * it, so it has no animation steps.
 */
public class BounceAnimator {

	public void setListener(EdgeAnimatorListener listener) {
	}
}
