/*
 * Gesture callbacks for the waterfall: a single tap-up returns true and is consumed, while other
 * gestures keep SimpleOnGestureListener's default of false.
 */
package com.ellavel.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WaterfallGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WaterfallPicFragment fragment;

    WaterfallGestureListener(WaterfallPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
    	return true;
    }
}
