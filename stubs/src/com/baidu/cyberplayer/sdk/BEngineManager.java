/*
 * Stand-in for BEngineManager of the Baidu CyberPlayer SDK (com.baidu.cyberplayer.sdk), which no
 * repository serves. BVideoView here plays through android.media.MediaPlayer, so there is no
 * engine to fetch: the engine counts as missing until installAsync has run, which reports its
 * steps to the listener at once on a worker thread (nothing downloaded) and then counts the
 * engine as installed for the rest of the process.
 */
package com.baidu.cyberplayer.sdk;

/**
 * Downloads and installs the player engine.
 */
public class BEngineManager {

	private static volatile boolean installed;

	public boolean EngineInstalled() {
		return installed;
	}

	/**
	 * Reports prepare, the whole "download" (100 of 100), pre-install and installed (result 0)
	 * to the listener on a worker thread; the engine counts as installed before onInstalled.
	 */
	public void installAsync(final OnEngineListener listener) {
		new Thread() {
			public void run() {
				if (!listener.onPrepare()) {
					return;
				}
				listener.onDownload(100, 100);
				listener.onPreInstall();
				installed = true;
				listener.onInstalled(0);
			}
		}.start();
	}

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
