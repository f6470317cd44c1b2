/*
 * Maps gestures on the help screen to HelpActivity state: flings track paging and can close the
 * screen from the last page, and taps toggle the top bar with slide animations.
 */
package com.ellavel.setting;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HelpGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HelpActivity activity;
	
	HelpGestureListener(HelpActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		activity.isFlippingPrev = true;
		// On the last page, the first leftward fling only arms isFlippingNext and the second one
		// finishes the activity, unless a selection or another fling clears the flag in between.
		if (activity.index == activity.items.size() - 1 && velocityX < 0) {
			if (activity.isFlippingNext) {
				activity.finish();
			}
			activity.isFlippingNext = true;
		} else {
			activity.isFlippingNext = false;
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return super.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		View layout = activity.findViewById(R.id.top_layout);
		if (layout.getVisibility() == View.VISIBLE) {
			// The listener sets the bar GONE once the slide-out ends, so it stays hidden instead
			// of reappearing in place.
			activity.slideOutToTop.setAnimationListener(new HideViewAnimationListener(this,layout));
			layout.startAnimation(activity.slideOutToTop);
		} else {
			layout.startAnimation(activity.slideInFromTop);
			layout.setVisibility(View.VISIBLE);
		}
		return super.onSingleTapUp(e);
	}

}
