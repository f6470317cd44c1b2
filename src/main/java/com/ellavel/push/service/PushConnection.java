/*
 * Wraps one socket to a push server as a reader thread. The constructor connects at once and opens
 * the output stream, so send works before the thread starts. run treats each read of up to 1024
 * bytes as one UTF-8 message for the listener. It closes the streams and socket on end of stream
 * or any error, then reports onDisconnected. The listener should be set before start, because
 * messages are dropped while it is null.
 */
package com.ellavel.push.service;

import android.util.Log;

import com.ellavel.app.ShareApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class PushConnection extends Thread{
	public PushConnection(String host,String port) throws IOException {
		// Connects synchronously; an unreachable host or a non-numeric port throws from the
		// constructor.
		socket = new Socket(host, Integer.parseInt(port)); 
		output=new DataOutputStream(socket.getOutputStream());
	}
	private Socket socket = null;
	
	public Socket getSocket(){
		return socket;
	}
	private PushCallback listener;
	public void setListener(PushCallback listener) {
		this.listener = listener;
	}
	public boolean running = false;
	DataOutputStream output = null;
	/**
	 * Writes the message as raw UTF-8 with no delimiter or length prefix.
	 */
	public void send(String msg) throws IOException {
		byte[] data = msg.getBytes("utf-8");
		output.write(data, 0, data.length);
		output.flush();
if(ShareApplication.debug)
Log.i("pushserver", "sendok");
	}
	
	DataInputStream input=null;
	@Override
	public void run() {
		try {
			if(ShareApplication.debug)
			Log.i("pushserver", "restart...");
			input=new DataInputStream(socket.getInputStream());
			while (true) {
					byte[] input_data = new byte[1024];
					int size = input.read(input_data);		
					// End of stream is turned into an exception so it reaches the same cleanup and
					// disconnect path as a read error.
					if(size==-1)
					{
						throw new RuntimeException();
					}
					if(listener!=null)
						listener.onMessage(new String(input_data, 0, size, "utf-8"	));
			}
		} catch (Exception e) {
			// Errors while closing are ignored so the listener is still told about the disconnect.
			try {
				input.close();
				output.close();
				socket.close();
			} catch (Exception ee) {
			}
			
			e.printStackTrace();
			if(listener!=null)
				listener.onDisconnected();
		}
	}
}
