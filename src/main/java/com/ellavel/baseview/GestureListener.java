package com.ellavel.baseview;

import com.ellavel.entity.Listitem;

/**
 * Told by an article page which item it has loaded, so the screen can follow it.
 */
public interface GestureListener {
	void onInitData(Listitem item);
}
