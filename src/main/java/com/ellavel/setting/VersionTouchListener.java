/*
 * Sends every touch on the view to Version's gesture detector and returns true, consuming the
 * event so the view's own onTouchEvent is skipped.
 */
package com.ellavel.setting;

import android.view.MotionEvent;
import android.view.View;

class VersionTouchListener implements View.OnTouchListener {
	final Version version;
	
	VersionTouchListener(Version version) {
		this.version = version;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		version.gestureDetector.onTouchEvent(event);
		return true;
	}

}
