package com.ellavel.zoom;

/**
 * One step of an animation that GestureImageView runs frame by frame.
 */
public interface ImageAnimator {

	/**
	 * Advances the animation by elapsed milliseconds; returns true while more frames are needed.
	 */
	boolean update(GestureImageView view, long elapsed);
}
