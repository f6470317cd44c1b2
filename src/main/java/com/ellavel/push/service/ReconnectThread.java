/*
 * Runs one connection check for the server in the background. It skips the check when another one
 * is already running or no network is available. The checking flag is cleared in finally, so a
 * failed check does not block later ones.
 */
package com.ellavel.push.service;

import android.util.Log;

import com.ellavel.app.ShareApplication;
import com.ellavel.loadimage.Utils;

class ReconnectThread extends Thread {
	final NioPushServer server;

	ReconnectThread(NioPushServer server) {
		super();
		this.server = server;
	}

	@Override
	public void run() {
		if (!server.checking&&Utils.isNetworkAvailable(ShareApplication.context)) {
			if(ShareApplication.debug)
			Log.i("pushserver", "");
			server.checking=true;
			try {						
				server.checkConnection();				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				server.checking=false;
			}
		} else {
			if(ShareApplication.debug)
			Log.i("pushserver", "");
		}
	}
	
}
