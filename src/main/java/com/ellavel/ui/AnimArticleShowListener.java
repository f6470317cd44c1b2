/*
 * Animation listener that makes its target view visible when the animation starts and holds the
 * activity's barLocked flag true only while the animation runs, clearing it at the end.
 */
package com.ellavel.ui;

import android.view.View;
import android.view.animation.Animation;

class AnimArticleShowListener implements Animation.AnimationListener{
	private final View targetView;
	final AnimArticleActivity animActivity;
	
	AnimArticleShowListener(AnimArticleActivity activity,View view){
		animActivity = activity;
		targetView = view;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		animActivity.barLocked = false;
		
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		animActivity.barLocked = true;
		targetView.setVisibility(View.VISIBLE);
	}

}
