/*
 * Forwards double-tap, long-press and confirmed single-tap gestures to the fragment's
 * viewListener, if one is set. On a fling it saves the web view's vertical scroll offset under a
 * key tied to the current item. Each handler then returns or calls the base
 * SimpleOnGestureListener behaviour.
 */
package com.ellavel.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.utils.PerfHelper;

class ArticleGestureListener extends GestureDetector.SimpleOnGestureListener {

	final AraticleFragment fragment;

	ArticleGestureListener(AraticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (fragment.viewListener != null) {
			fragment.viewListener.onDoubleTap();
		}
		return super.onDoubleTap(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The key is per article, so nid "42" is stored as "scroll_position42" with the current
		// getScrollY value.
		PerfHelper.setInfo("scroll_position" + fragment.currentItem.nid,
				fragment.webView.getScrollY());
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (fragment.viewListener != null) {
			fragment.viewListener.onLongPress();
		}
		super.onLongPress(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (fragment.viewListener != null) {
			fragment.viewListener.onSingleTapConfirmed();
		}
		return super.onSingleTapConfirmed(e);
	}
}
