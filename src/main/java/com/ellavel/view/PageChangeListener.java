/*
 * Callback that VerticalScrollView fires with the page index being left.
 */
package com.ellavel.view;

public interface PageChangeListener {
	public void onPageChanged(int pageNum);
}
