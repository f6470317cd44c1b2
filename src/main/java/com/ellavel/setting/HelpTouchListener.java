/*
 * Feeds every touch on the view to HelpActivity's gesture detector; returning false lets the view
 * still handle the touch itself.
 */
package com.ellavel.setting;

import android.view.MotionEvent;
import android.view.View;

class HelpTouchListener implements View.OnTouchListener {
	final HelpActivity activity;
	
	HelpTouchListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);
		return false;
	}
}
