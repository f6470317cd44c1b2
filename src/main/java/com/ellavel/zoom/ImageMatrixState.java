package com.ellavel.zoom;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * A vector from start to end, kept as its length and angle so it can be stretched by a scale and
 * turned back into an end point.
 */
public class ImageMatrixState {

	final PointF start = new PointF();
	final PointF end = new PointF();
	float length;
	private float angle;

	/** Start at the first finger, end at the second. */
	public void set(MotionEvent event) {
		start.x = event.getX(0);
		start.y = event.getY(0);
		end.x = event.getX(1);
		end.y = event.getY(1);
	}

	public void setStart(PointF p) {
		start.x = p.x;
		start.y = p.y;
	}

	public void setEnd(PointF p) {
		end.x = p.x;
		end.y = p.y;
	}

	public void calculateLength() {
		float dx = end.x - start.x;
		float dy = end.y - start.y;
		length = (float) Math.sqrt(dx * dx + dy * dy);
	}

	public void calculateAngle() {
		angle = (float) Math.atan2(end.y - start.y, end.x - start.x);
	}

	/** Puts end at length along the angle from start. */
	public void calculateEndPoint() {
		end.x = start.x + length * (float) Math.cos(angle);
		end.y = start.y + length * (float) Math.sin(angle);
	}
}
