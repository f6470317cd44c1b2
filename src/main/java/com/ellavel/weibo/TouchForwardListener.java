/*
 * Runs the fragment's bind click handler on each finger lift and returns false, so the view still
 * receives the touch itself.
 */
package com.ellavel.weibo;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListener implements View.OnTouchListener {
	final WeiboInfoFragment fragment;
	TouchForwardListener(WeiboInfoFragment fragment ){
		this.fragment=fragment;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			fragment.bindClickListener.onClick(view);
		}
		return false;
	}
}
