package com.ellavel.baseview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the taps, long presses and horizontal flings seen by an ImageDetailViewPager into calls on
 * its GestureCallback.
 */
class PagerGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final ImageDetailViewPager pager;

	PagerGestureListener(ImageDetailViewPager pager) {
		this.pager = pager;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (pager.viewListener != null) {
			pager.viewListener.onSingleTapConfirmed();
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (pager.viewListener != null) {
			pager.viewListener.onDoubleTap();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (pager.viewListener != null) {
			pager.viewListener.onLongPress();
		}
	}

	/** A finger moving right heads for the previous page, moving left for the next one. */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (pager.viewListener == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		int current = pager.getCurrentItem();
		if (velocityX > 0) {
			pager.viewListener.onLeftOption(current == 0);
		} else {
			int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
			pager.viewListener.onRightOption(current >= count - 1);
		}
		return true;
	}
}
