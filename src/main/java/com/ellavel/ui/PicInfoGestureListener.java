/*
 * Gesture callback for the picture screen in which only a confirmed single tap acts, calling the
 * activity's hidetitle; the left, right, double-tap and long-press callbacks do nothing.
 */
package com.ellavel.ui;

import com.ellavel.baseview.GestureCallback;

class PicInfoGestureListener implements GestureCallback{
	
	final PicInfoActivity picInfoActivity;
	
	PicInfoGestureListener(PicInfoActivity activity){
		picInfoActivity = activity;
	}

	@Override
	public void onSingleTapConfirmed() {
		picInfoActivity.hidetitle();
	}

	@Override
	public void onLeftOption(boolean istop) {
		
	}

	@Override
	public void onRightOption(boolean istop) {
		
	}

	@Override
	public void onDoubleTap() {
	}

	@Override
	public void onLongPress() {
		
	}

}
