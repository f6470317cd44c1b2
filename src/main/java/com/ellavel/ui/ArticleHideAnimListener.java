/*
 * Listener for a hide animation: the activity's isLoading flag is true while it runs, and the view
 * is set to GONE only at the end, so it stays visible while animating.
 */
package com.ellavel.ui;

import android.view.View;
import android.view.animation.Animation;

class ArticleHideAnimListener implements Animation.AnimationListener{
	private final View targetView;
	final ArticleActivity articleActivity;
	
	ArticleHideAnimListener(ArticleActivity activity,View view){
		articleActivity = activity;
		targetView = view;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		articleActivity.isLoading = true;
	}
	
	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		targetView.setVisibility(View.GONE);
		articleActivity.isLoading = false;
	}

}
