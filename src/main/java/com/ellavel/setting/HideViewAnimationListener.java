/*
 * Sets a given view GONE when its animation ends; it is used after the help screen's top bar
 * slides out.
 */
package com.ellavel.setting;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {
	private final View view;
	final HelpGestureListener outerListener;

	HideViewAnimationListener(HelpGestureListener outerListener,View view) {
		this.outerListener = outerListener;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Without this, the view is drawn at its place again once the slide finishes.
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
