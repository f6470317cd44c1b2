/*
 * Stand-in for BCyberPlayerFactory of the Baidu CyberPlayer SDK (com.baidu.cyberplayer.sdk),
 * which no repository serves. BVideoView here plays through android.media.MediaPlayer, which
 * needs nothing set up beforehand.
 */
package com.baidu.cyberplayer.sdk;

import android.content.Context;

/**
 * Sets up the player engine before a BVideoView is used.
 */
public class BCyberPlayerFactory {

	/**
	 * MediaPlayer has no engine to load, so there is nothing to do.
	 */
	public static void init(Context context) {
	}

	/** The manager that installs the player engine (see BEngineManager). */
	public static BEngineManager createEngineManager() {
		return new BEngineManager();
	}
}
