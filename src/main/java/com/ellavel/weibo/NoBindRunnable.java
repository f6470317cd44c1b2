package com.ellavel.weibo;

import android.view.View;

class NoBindRunnable implements Runnable {
	final WeiboInfoFragment fragment;
	NoBindRunnable(WeiboInfoFragment fragment){
		this.fragment=fragment;
	}

	/**
	 * Shows the not-bound status text and hides the loading view.
	 */
	public void run() {
		fragment.statusText.setText(fragment.context.getResources().getString(
				R.string.weibo_nobind));
		fragment.loadingView.setVisibility(View.GONE);
	}

}
