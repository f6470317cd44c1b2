package com.ellavel.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.utils.PerfHelper;

/**
 * Forwards double-tap, long-press and confirmed single-tap to fragment.viewListener when one is
 * set. On a fling, it saves the web view's scroll offset per article under "scroll_position" plus
 * the nid.
 */
class ArticleGestureListener extends GestureDetector.SimpleOnGestureListener {

	final AraticleFragment fragment;

	ArticleGestureListener(AraticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0) {
		if (fragment.viewListener != null) {
			fragment.viewListener.onDoubleTap();
		}
		return super.onDoubleTap(arg0);
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		// currentItem must be set before any fling reaches here.
		PerfHelper.setInfo("scroll_position" + fragment.currentItem.nid,
				fragment.webView.getScrollY());
		return super.onFling(arg0, arg1, arg2, arg3);
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		if (fragment.viewListener != null) {
			fragment.viewListener.onLongPress();
		}
		super.onLongPress(arg0);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent arg0) {
		if (fragment.viewListener != null) {
			fragment.viewListener.onSingleTapConfirmed();
		}
		return super.onSingleTapConfirmed(arg0);
	}
}
