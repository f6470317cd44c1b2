/*
 * Listener for a show animation: the target view becomes visible at the start so the animation can
 * be seen, and the activity's hasLoaded flag is true only while it runs.
 */
package com.ellavel.ui;

import android.view.View;
import android.view.animation.Animation;

class ArticleShowAnimListener implements Animation.AnimationListener{
	private final View targetView;
	final ArticleActivity articleActivity;
	
	ArticleShowAnimListener(ArticleActivity activity,View view){
		articleActivity = activity;
		targetView = view;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		articleActivity.hasLoaded = false;
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		articleActivity.hasLoaded = true;
		targetView.setVisibility(View.VISIBLE);
	}

}
