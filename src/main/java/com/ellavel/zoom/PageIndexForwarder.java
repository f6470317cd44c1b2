package com.ellavel.zoom;

import android.support.v4.view.ViewPager;

/**
 * Passes the page the gallery pager settles on to a PicIndexListener.
 */
class PageIndexForwarder extends ViewPager.SimpleOnPageChangeListener {

	private final PicIndexListener callback;

	PageIndexForwarder(PicIndexListener callback) {
		this.callback = callback;
	}

	@Override
	public void onPageSelected(int position) {
		callback.changeIndex(position);
	}
}
