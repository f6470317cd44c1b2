package com.ellavel.zoom;

/**
 * Told by ZoomTouchListener when the image is touched, scaled or moved.
 */
public interface ImageStateListener {

	void onTouch(float x, float y);

	void onScale(float scale);

	void onPosition(float x, float y);
}
