package com.ellavel.zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap toggles between fit and zoom; a confirmed single tap goes to the view's click
 * listener.
 */
public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

	private final ZoomTouchListener touchListener;
	private final GestureImageView imageView;

	public DoubleTapListener(ZoomTouchListener touchListener, GestureImageView imageView) {
		this.touchListener = touchListener;
		this.imageView = imageView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		touchListener.handleDoubleTap(e);
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (touchListener.clickListener != null) {
			touchListener.clickListener.onClick(imageView);
		}
		return true;
	}
}
