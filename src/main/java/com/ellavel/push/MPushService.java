package com.ellavel.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.a.a.o;
import com.ellavel.app.ShareApplication;
import com.ellavel.loadimage.Utils;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

import org.eclipse.paho.client.mqttv3.MqttClientPersistence;

/**
 * The MQTT push service: PushConnectThread connects it to the broker (PushConnection), subscribed
 * to the app's topic; each message goes on to PushReceiver as com.ellavel.push.push_receiver.
 * Keep-alives and reconnects come from alarms that start the service again.
 */
public class MPushService extends Service {
	private static final String TAG = "MPushService";
	private static final String ACTION_START = "com.ellavel.push.START";
	private static final String ACTION_KEEPALIVE = "com.ellavel.push.KEEPALIVE";
	private static final String ACTION_RECONNECT = "com.ellavel.push.RECONNECT";
	private static final long INITIAL_RETRY = 10 * 1000;
	private static final long MAX_RETRY = 30 * 60 * 1000;

	static final int brokerPort = 1883;
	/** Where the client keeps unfinished messages: null keeps them in memory. */
	static final MqttClientPersistence persistence = null;
	static final boolean cleanStart = true;
	static final short keepAliveSeconds = 15 * 60;
	static final int[] subscribeQos = { 0 };
	static final int publishQos = 0;
	static final boolean retainedPublish = false;
	/** Keep-alives go to topicPrefix/keepalive. */
	static final String topicPrefix = FinalVariable.pid;

	PushConnection connection;
	/** When the last connection was made. */
	long startTime;
	/** Whether PushConnectThread is still connecting. */
	private volatile boolean connecting;
	private long retryInterval;
	/** When the last reconnect was scheduled. */
	private long retryTime;

	/** Starts the service, which connects unless it is connected. */
	public static void start(Context context) {
		Intent intent = new Intent(context, MPushService.class);
		intent.setAction(ACTION_START);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getAction();
		if (ACTION_KEEPALIVE.equals(action)) {
			new Thread() {
				public void run() {
					keepAlive();
				}
			}.start();
		} else if (!ACTION_RECONNECT.equals(action) || isNetworkAvailable()) {
			connect();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		stopKeepAlives();
		final PushConnection c = connection;
		connection = null;
		if (c != null) {
			new Thread() {
				public void run() {
					c.disconnect();
				}
			}.start();
		}
		super.onDestroy();
	}

	private void connect() {
		if (connection == null && !connecting) {
			connecting = true;
			new PushConnectThread(this, PerfHelper.getStringData("deviceID")).start();
		}
	}

	/** Called by PushConnectThread when its attempt is over: connected, or a retry scheduled. */
	void setStarted(boolean started) {
		connecting = !started;
	}

	private void keepAlive() {
		PushConnection c = connection;
		if (c != null) {
			try {
				c.sendKeepAlive();
			} catch (o e) {
				logError("MqttException" + (e.getMessage() == null ? " NULL" : e.getMessage()), e);
			}
		}
	}

	/** Hands a message, JSON {pid, msg, aid, pushdate}, on to PushReceiver, which shows it. */
	void handleMessage(String message) {
		Intent intent = new Intent("com.ellavel.push.push_receiver");
		intent.setPackage(getPackageName());
		intent.putExtra("pushdata", message);
		sendBroadcast(intent);
	}

	boolean isNetworkAvailable() {
		return Utils.isNetworkAvailable(this);
	}

	private PendingIntent alarmIntent(String action) {
		Intent intent = new Intent(this, MPushService.class);
		intent.setAction(action);
		return PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** Sends a keep-alive every keepAliveSeconds while connected. */
	void startKeepAlives() {
		long interval = keepAliveSeconds * 1000L;
		((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + interval, interval, alarmIntent(ACTION_KEEPALIVE));
	}

	void stopKeepAlives() {
		((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(alarmIntent(ACTION_KEEPALIVE));
	}

	/**
	 * Connects again after a wait that doubles with each failure, up to MAX_RETRY, and starts
	 * from INITIAL_RETRY when a connection was made (at startTime) since the last retry.
	 */
	void scheduleReconnect(long startTime) {
		long now = System.currentTimeMillis();
		retryInterval = startTime >= retryTime ? INITIAL_RETRY : Math.min(retryInterval * 2, MAX_RETRY);
		retryTime = now;
		log("Reconnecting in " + retryInterval + " ms");
		((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
				now + retryInterval, alarmIntent(ACTION_RECONNECT));
	}

	void log(String message) {
		if (ShareApplication.debug)
			Log.i(TAG, message);
	}

	void logError(String message, Exception e) {
		Log.e(TAG, message, e);
	}
}
