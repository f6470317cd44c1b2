package com.ellavel.view;

/**
 * RefreshTask (header) calls refresh and LoadTask (footer) calls loadMore, both on a worker thread.
 */
public interface LoadListener {
	void refresh();

	void loadMore();
}
