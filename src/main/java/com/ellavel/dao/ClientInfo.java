package com.ellavel.dao;

import android.content.Context;
import android.os.Build;

import com.ellavel.app.ShareApplication;
import com.ellavel.exception.ServerException;
import com.ellavel.share.DataFetcher;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Registers this device with the server once: keeps a device id in pref "deviceID" and the uid
 * the server gives in pref "p_user_setting".
 */
public class ClientInfo {

	/** On the UI thread: registers in the background unless a uid is stored. */
	public static void init(Context context) {
		if (!"".equals(PerfHelper.getStringData("p_user_setting"))) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					init();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** In the background: registers unless a uid is stored; a failed registration throws. */
	public static synchronized void init() throws JSONException {
		if (!"".equals(PerfHelper.getStringData("p_user_setting"))) {
			return;
		}
		String deviceId = PerfHelper.getStringData("deviceID");
		if ("".equals(deviceId)) {
			deviceId = UUID.randomUUID().toString();
			PerfHelper.setInfo("deviceID", deviceId);
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "register"));
		params.add(new BasicNameValuePair("deviceid", deviceId));
		params.add(new BasicNameValuePair("pid", FinalVariable.pid));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", Build.MODEL));
		params.add(new BasicNameValuePair("version", ShareApplication.getVersionName()));
		params.add(new BasicNameValuePair("e", JniUtils.getkey()));
		JSONObject json = new JSONObject(DataFetcher.post(ApiConfig.apiUrl, params));
		if (!"1".equals(json.optString("code"))) {
			throw new ServerException(json.optString("msg"));
		}
		PerfHelper.setInfo("p_user_setting", json.getString("uid"));
	}
}
