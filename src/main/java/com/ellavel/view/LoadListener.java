package com.ellavel.view;

/**
 * LoadTask calls refresh and RefreshTask calls loadMore, both on a worker thread.
 */
public interface LoadListener {
	void refresh();

	void loadMore();
}
