package com.ellavel.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener of the picture screen's title bar animation: as the bars slide in, both are shown.
 */
class TitleAnimationListener implements Animation.AnimationListener {

	final PicInfoActivity picInfoActivity;

	TitleAnimationListener(PicInfoActivity activity) {
		picInfoActivity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		picInfoActivity.title.setVisibility(View.VISIBLE);
		picInfoActivity.text_cont.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

}
