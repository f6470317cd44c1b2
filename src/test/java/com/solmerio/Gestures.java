package com.solmerio;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Touches on a view, sent as one or two fingers would send them. */
final class Gestures {

	private static long down;

	/** Sends one touch event with the pointers at xy (x0, y0, x1, y1, …), then lets 20 ms pass. */
	static void touch(View v, int action, float... xy) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			down = now;
		}
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		MotionEvent e = MotionEvent.obtain(down, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		Wait.forMillis(20);
	}

	/** A one-finger tap at x, y. */
	static void tap(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}

	/** A one-finger press on the middle of child, a child of v, held past the long-press time. */
	static void longPress(View v, View child) {
		Wait.forMillis(100);
		float x = child.getLeft() + child.getWidth() / 2f;
		float y = child.getTop() + child.getHeight() / 2f;
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		Wait.forMillis(800);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}

	/** A one-finger move from x1 to x2 at height y. */
	static void swipe(View v, float x1, float x2, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x1, y);
		for (int i = 1; i <= 5; i++) {
			touch(v, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y);
		}
		touch(v, MotionEvent.ACTION_UP, x2, y);
	}

	private Gestures() {
	}
}
