package com.ellavel.baseview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * ViewPager of the article and picture screens. It reports taps, long presses and horizontal
 * flings to a GestureCallback, and paging towards either side can be switched off, which the zoom
 * view does while its picture is zoomed.
 */
public class ImageDetailViewPager extends ViewPager {

	GestureCallback viewListener;
	private final GestureDetector gestureDetector;

	// 是否允许手指向左滑(下一页)
	private boolean swipeLeftEnabled = true;
	// 是否允许手指向右滑(上一页)
	private boolean swipeRightEnabled = true;
	private float downX;

	public ImageDetailViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new PagerGestureListener(this));
	}

	public void setOnViewListener(GestureCallback listener) {
		this.viewListener = listener;
	}

	public void setSwipeLeftEnabled(boolean enabled) {
		this.swipeLeftEnabled = enabled;
	}

	public void setSwipeRightEnabled(boolean enabled) {
		this.swipeRightEnabled = enabled;
	}

	/** Sees every touch, also those the pages consume, for the gesture callback. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipeAllowed(ev) && super.onInterceptTouchEvent(ev);
	}

	/** A move towards a switched-off side is kept from the pager. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !swipeAllowed(ev) || super.onTouchEvent(ev);
	}

	/** Only moves are checked, by their direction from where the finger went down. */
	private boolean swipeAllowed(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			return true;
		}
		if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
			return true;
		}
		float dx = ev.getX() - downX;
		if (dx < 0) {
			return swipeLeftEnabled;
		}
		if (dx > 0) {
			return swipeRightEnabled;
		}
		return true;
	}
}
