/*
 * Receives each incoming text chunk and the loss notice from a connection's reader thread.
 */
package com.ellavel.push.service;

import java.io.IOException;

public interface PushCallback { 
	public void onMessage(String message) throws IOException; 
	public void onDisconnected();
}
