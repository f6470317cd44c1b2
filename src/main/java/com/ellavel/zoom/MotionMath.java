package com.ellavel.zoom;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Distance and midpoint of the first two fingers of a touch event.
 */
public class MotionMath {

	public static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static void midpoint(MotionEvent event, PointF point) {
		point.x = (event.getX(0) + event.getX(1)) / 2f;
		point.y = (event.getY(0) + event.getY(1)) / 2f;
	}
}
