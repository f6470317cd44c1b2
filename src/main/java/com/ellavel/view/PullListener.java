/*
 * Single-method callback; PullListenerForwarder answers it by completing the view's refresh.
 */
package com.ellavel.view;

public interface PullListener {
	public void onRefresh();
}
