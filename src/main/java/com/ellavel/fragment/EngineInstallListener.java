/*
 * Follows an engine download and install for the article fragment. onDownload mirrors progress
 * into two fragment fields. onInstalled reduces the install result to 2 or 0. onPreInstall logs
 * the latest progress, stops the fragment's load thread, cancels a notification and returns that
 * reduced result. onPrepare restarts the log.
 */
package com.ellavel.fragment;

import com.baidu.cyberplayer.sdk.BEngineManager;

	class EngineInstallListener implements BEngineManager.OnEngineListener {

	    final AraticleFragment fragment;

	    EngineInstallListener(AraticleFragment fragment) {
	        this.fragment = fragment;
	        // log gathers step messages: onPrepare replaces it and onPreInstall appends to it.
	        log = "";
	        installResult = 0;
	        downloadLabel = "install engine: onDownload   ";
	        progressText = "";
	    }

	    String log;
	    /**
	     * Holds the result reduced by onInstalled; onPreInstall returns it, so it is 0 until
	     * onInstalled has run.
	     */
	    int installResult;
	    String downloadLabel;
	    String progressText;

	    /**
	     * Records progress as "have/total", and copies have into fragment.loadState and total into
	     * fragment.pageState.
	     */
	    public int onDownload(int total, int have) {
	        progressText = have + "/" + total;
	        fragment.loadState = have;
	        fragment.pageState = total;
	        return 0;
	    }

	    public void onInstalled(int result) {
	        installResult = result;
	        // Results 6 and 7 both become 2; every other value, 2 itself included, becomes 0.
	        if (result == 6
	                || result == 7) {
	            installResult = 2;
	        } else {
	            installResult = 0;
	        }
	    }

	    public int onPreInstall() {
	        // Appends the last have/total text from onDownload, which is empty if no progress
	        // arrived.
	        log += progressText;
	        log += "\n";
	        log += "install engine: onPreInstall.\n";
	        // Before installing, stops loadThread and cancels notification 102000009, the same id
	        // DownloadProgressHandler posts.
	        fragment.loadThread.interrupt();
	        fragment.notificationManager.cancel(102000009);
	        return installResult;
	    }

	    public boolean onPrepare() {
	        log = "install engine: onPrepare.\n";
	        return true;
	    }

	}
