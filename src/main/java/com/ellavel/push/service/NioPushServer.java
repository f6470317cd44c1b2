/*
 * Keeps a socket connection to a push server alive and forwards its pushes to NioPushReceiver. A
 * non-null start command launches a ReconnectThread, which calls checkConnection. That check
 * probes the current socket and, if it is absent or broken, marks a reconnect as pending. With no
 * stored port it asks a fixed lookup host for an address, which arrives as a 5001 reply. Otherwise
 * it reconnects to the stored address and registers with a 5002 message. Replies with code 1003
 * are rebroadcast as push intents, and their server time is saved and sent back on the next
 * registration. The connection and reconnectPending fields are shared with PushConnection's reader
 * thread through the PushCallback methods.
 */
package com.ellavel.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.ellavel.app.ShareApplication;
import com.utils.PerfHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Date;

public class NioPushServer extends Service implements PushCallback {

	PushConnection connection = null;

	/**
	 * Returns the last time value saved from a 1003 message, or the current epoch milliseconds
	 * when none has been saved yet.
	 */
	public static String getServerTime() {
		String time = PerfHelper.getStringData("p_push_server_time");
		return "".equals(time) ? new Date().getTime() + "" : time;
	}

	@Override
	public void onDisconnected() {
		// Only flags the loss; the actual reconnect waits for the next checkConnection.
		reconnectPending=true;
	}
	
	public void connectAndRegister(String android_id) {
			PushConnection newConnection = null;
			try {
				newConnection = new PushConnection(PerfHelper.getStringData("p_push_server_ip"), PerfHelper.getStringData("p_push_server_port"));
				newConnection.setListener(this);
				newConnection.start();
				newConnection.send("5002~" + android_id + "~" + getServerTime());
			} catch (Exception e1) {
				// Clearing the stored address makes the next check go back to the lookup host
				// instead of retrying the failed one.
				PerfHelper.setInfo("p_push_server_ip", "");
				PerfHelper.setInfo("p_push_server_port", "");
				startReconnect();
				e1.printStackTrace();
			} finally {
				// The old socket is closed and replaced even on failure, so connection may become
				// null here.
				if (connection != null) {
					try {
						connection.getSocket().close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				connection = newConnection;
			}

	}

	boolean reconnectPending;
	public void startReconnect() {	
		new ReconnectThread(this).start();
	}
	
	public void queryServerAddress(String android_id) throws IOException {
		if(ShareApplication.debug)
		Log.i("pushserver", "reconnect");
		// Writes one request, shuts down the output to mark its end, then does a single read of up
		// to 1024 bytes with a 10-second timeout and handles the reply as a server message.
		InetAddress.getByName("push.example");
		Socket socket = new Socket("push.example", 19100);
		DataOutputStream output = new DataOutputStream(socket.getOutputStream());
		byte[] data = ("1001~" + android_id + "~" + getServerTime()).getBytes();
		socket.setSoTimeout(10000);
		output.write(data, 0, data.length);
		output.flush();
		socket.shutdownOutput();
		DataInputStream input = new DataInputStream(socket.getInputStream());
		byte[] input_data = new byte[1024];
		int size = input.read(input_data);
		onMessage(new String(input_data, 0, size, "utf-8"));
		input.close();
		output.close();
		socket.close();
	}
boolean checking;
	public void checkConnection() throws IOException {
		
		String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		try {

			if (connection != null && connection.getSocket() != null && connection.getSocket().isConnected()) {
				// Urgent data on a dead socket throws, and the catch below turns that into a
				// pending reconnect.
				connection.getSocket().sendUrgentData(0xFF);
				return;
			} else {
				if (connection != null) {
					connection.getSocket().close();
					connection = null;
				}
				reconnectPending=true;
			}
		} catch (Exception e) {
			reconnectPending=true;
			e.printStackTrace();
		}
		
		// An empty stored port means no server address is known yet, so the lookup runs instead of
		// a direct reconnect.
		if ("".equals(PerfHelper.getStringData("p_push_server_port"))) {
			queryServerAddress(android_id);
		} else {
			if(reconnectPending)
			{
				// Cleared before connecting so a failure inside connectAndRegister does not leave
				// a stale request; failures set it again.
				reconnectPending=false;
				connectAndRegister(android_id);
			}
		}
	}

	public boolean messageReceived;
	@Override
	public void onMessage(String message) throws IOException {
		messageReceived=true;
if(ShareApplication.debug)
Log.i("pushserver", message+"");
		// Fields are separated by "~" and the first must be a numeric code; for example
		// "1003~{...}~123" gives payload "{...}" and time "123".
		String[] data = message.split("~");
		switch (Integer.parseInt(data[0])) {
		case 5001:
			// A new server address replaces the old connection: the old streams are closed, the
			// new one is started, registration is sent, and the address is stored for later
			// checks.
			if (connection != null && connection.getSocket() != null) {
				try {
					connection.input.close();
					connection.output.close();
					connection.getSocket().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			connection = new PushConnection(data[1], data[2]);
			connection.setListener(this);
			connection.start();
			connection.send("5002~" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "~" + getServerTime());
			PerfHelper.setInfo("p_push_server_ip", data[1]);
			PerfHelper.setInfo("p_push_server_port", data[2]);
			break;
		case 1003:
			Intent intent = new Intent();
			intent.setAction("com.ellavel.push.action_recevie");
			// Restricting the broadcast to this package keeps other apps from receiving the push
			// payload.
			intent.setPackage(getPackageName());
			intent.putExtra("push", data[1]);
			PerfHelper.setInfo("p_push_server_time", data[2]);
			sendBroadcast(intent);
			
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		int result;
		// A null intent skips the reconnect and only runs the default handling.
		if (intent == null) {
			result = super.onStartCommand(intent, flags, startId);
		} else {
			startReconnect();
			result = super.onStartCommand(intent, flags, startId);
		}

		return result;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
