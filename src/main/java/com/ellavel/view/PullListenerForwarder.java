/*
 * Answers each onRefresh by calling onRefreshComplete on the wrapped view at once, ending the
 * refresh with no work done.
 */
package com.ellavel.view;

class PullListenerForwarder implements PullListener {
	final PullToRefreshVerticalScrollView view;

	PullListenerForwarder(PullToRefreshVerticalScrollView pulltorefreshverticalscrollview) {
		view = pulltorefreshverticalscrollview;
	}

	public void onRefresh() {
		view.onRefreshComplete();
	}
}
