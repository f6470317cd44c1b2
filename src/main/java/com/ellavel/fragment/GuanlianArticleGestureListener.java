/*
 * Gesture callbacks for the article web view. Double tap, long press and confirmed single tap are
 * passed to the fragment's viewListener when one is set. A fling saves the web view's scroll
 * offset under a key built from the current item's nid.
 */
package com.ellavel.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.utils.PerfHelper;

class GuanlianArticleGestureListener extends GestureDetector.SimpleOnGestureListener {
    final GuanlianAraticleFragment fragment;

    GuanlianArticleGestureListener(GuanlianAraticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (this.fragment.viewListener != null) {
            this.fragment.viewListener.onDoubleTap();
        }
        // Returning the superclass result, false for SimpleOnGestureListener, leaves the event
        // unconsumed.
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Saved when the fling is detected, so the value is the offset at that moment, not where
        // the fling ends. For example, nid 42 scrolled to 300 stores 300 under scroll_position42.
        PerfHelper.setInfo("scroll_position" + this.fragment.currentItem.nid, this.fragment.webView.getScrollY());
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (this.fragment.viewListener != null) {
            this.fragment.viewListener.onLongPress();
        }
        super.onLongPress(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Fires only after the double-tap timeout passes, so a double tap never also triggers
        // this.
        if (this.fragment.viewListener != null) {
            this.fragment.viewListener.onSingleTapConfirmed();
        }
        return super.onSingleTapConfirmed(e);
    }
}
