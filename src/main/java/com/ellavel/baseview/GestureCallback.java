package com.ellavel.baseview;

/**
 * Gestures an ImageDetailViewPager reports to its screen.
 */
public interface GestureCallback {

	void onSingleTapConfirmed();

	void onDoubleTap();

	void onLongPress();

	/** A fling towards the previous page; atFirst is true when there is none. */
	void onLeftOption(boolean atFirst);

	/** A fling towards the next page; atLast is true when there is none. */
	void onRightOption(boolean atLast);
}
