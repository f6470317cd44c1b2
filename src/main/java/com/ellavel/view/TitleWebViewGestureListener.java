/*
 * Shows or hides a TitleWebView's title bar from the direction of a fling, and passes every
 * gesture on to the superclass for its default handling.
 */
package com.ellavel.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.utils.PerfHelper;

class TitleWebViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final TitleWebView titleWebView;

	TitleWebViewGestureListener(TitleWebView webView) {
		super();
		this.titleWebView = webView;
	}

	public boolean onDoubleTap(MotionEvent e) {
		return super.onDoubleTap(e);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (PerfHelper.getBooleanData(TitleWebView.tag)) {
			// Only vertical travel decides: e1.y 300 and e2.y 500 give +200, a downward fling,
			// which hides the title, while an upward or zero move shows it. The switch acts only
			// while the preference under TitleWebView.tag is true.
			if (e2.getY() - e1.getY() > 0) {
				this.titleWebView.titleShowing = false;
			} else {
				this.titleWebView.titleShowing = true;
			}
			if (this.titleWebView.titleListener != null)
				this.titleWebView.titleListener
						.show(this.titleWebView.titleShowing);
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	public boolean onSingleTapConfirmed(MotionEvent e) {
		return super.onSingleTapConfirmed(e);
	}
}
