package com.ellavel.zoom;

/**
 * Told which picture the gallery pager now shows.
 */
public interface PicIndexListener {

	void changeIndex(int index);
}
