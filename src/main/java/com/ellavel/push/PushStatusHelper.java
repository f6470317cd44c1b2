/*
 * Sends the device's push-switch state to the push server as a form post on a new thread. With no
 * network it returns at once, and nothing is retried later.
 */
package com.ellavel.push;

import android.content.Context;

import com.ellavel.loadimage.Utils;
import com.ellavel.share.DataFetcher;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the push server whether this device takes push notices (the settings' push switch,
 * p_push_setting).
 */
public class PushStatusHelper {

	public static void report(Context context) {
		if (!Utils.isNetworkAvailable(context)) {
			return;
		}
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "status"));
		params.add(new BasicNameValuePair("pid", FinalVariable.pid));
		params.add(new BasicNameValuePair("deviceid", PerfHelper.getStringData("deviceID")));
		// The switch is read now, on the caller's thread, so the post carries the state at the
		// moment of the call: on gives 1, off gives 0.
		params.add(new BasicNameValuePair("status", PerfHelper.getBooleanData("p_push_setting") ? "1" : "0"));
		new Thread() {
			public void run() {
				try {
					// Any failure is only printed, and the server simply keeps its previous
					// status.
					DataFetcher.post(PushFetchThread.PUSH_URL, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
