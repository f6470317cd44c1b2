/*
 * Stand-in for BEngineManager of the Baidu CyberPlayer SDK (com.baidu.cyberplayer.sdk), which no
 * repository serves. Only the listener type is used. BVideoView here plays through
 * android.media.MediaPlayer, so there is no engine to download or install and no listener is
 * ever called.
 */
package com.baidu.cyberplayer.sdk;

/**
 * Downloads and installs the player engine.
 */
public class BEngineManager {

	/**
	 * Told of the engine's download and install steps.
	 */
	public interface OnEngineListener {
		int onDownload(int total, int downloaded);

		void onInstalled(int result);

		int onPreInstall();

		boolean onPrepare();
	}
}
