/*
 * Drains the spans that AppTimeTracker queues into one JSON array and posts it. The first post
 * comes SEND_PERIOD ms after the first start, then one follows every period, plus a last one when
 * the service is destroyed. Both the timer and the tracker share the pending list under its lock.
 */
package com.ellavel.apptime;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ellavel.dao.ApiConfig;
import com.ellavel.share.DataFetcher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends the reading times that AppTimeTracker keeps to the server, every SEND_PERIOD ms while
 * the app runs and once more when it stops. Spans that fail to send are kept for the next time.
 */
public class AppTimeStatisticsService extends Service {

	static final long SEND_PERIOD = 60 * 1000;
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated start commands reuse the existing timer, so only one schedule runs.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					send();
				}
			}, SEND_PERIOD, SEND_PERIOD);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// The last send runs on its own thread, which keeps the network post off the main thread
		// that calls onDestroy.
		new Thread() {
			public void run() {
				send();
			}
		}.start();
		super.onDestroy();
	}

	static void send() {
		JSONArray spans = new JSONArray();
		synchronized (AppTimeTracker.pending) {
			if (AppTimeTracker.pending.isEmpty()) {
				return;
			}
			for (Object span : AppTimeTracker.pending) {
				spans.put(span);
			}
			// The list is cleared inside the lock, so spans recorded during the post wait for the
			// next send, and overlapping calls never send a span twice.
			AppTimeTracker.pending.clear();
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "apptime"));
		params.add(new BasicNameValuePair("times", spans.toString()));
		try {
			DataFetcher.post(ApiConfig.apiUrl, params);
		} catch (Exception e) {
			synchronized (AppTimeTracker.pending) {
				for (int i = 0; i < spans.length(); i++) {
					// Putting each failed span back at index i places them before any span added
					// meanwhile, keeping the list oldest first.
					AppTimeTracker.pending.add(i, spans.optJSONObject(i));
				}
			}
		}
	}
}
