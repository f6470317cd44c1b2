package com.ellavel.share;

import android.os.Handler;
import android.os.Message;

import com.utils.FinalVariable;
import com.utils.PerfHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls the share server (short links, bound accounts, shares) on a background thread and
 * answers on the caller's Handler: 10000 done, 10014 short link (obj), 10022 user info (obj, a
 * JSONObject), 10002 refused (obj, the server's msg), 10003 account not bound, 10021 text too
 * long, 10001 request failed.
 */
public class WeixinShareHelper {
	static final String SHARE_API = "http://share.example/api/";

	/** The short link of article nid: 10014 with the link, or 10002. */
	public static void fetchShortUrl(String nid, Handler handler) {
		List<NameValuePair> params = params();
		params.add(new BasicNameValuePair("aid", nid));
		call("shorturl", params, handler, 10014, "shorturl", 10002, 10002);
	}

	/** The profile of account suid on platform sname: 10022 with it, or 10002. */
	public static void fetchUserInfo(String sname, String suid, Handler handler) {
		List<NameValuePair> params = params();
		params.add(new BasicNameValuePair("sname", sname));
		params.add(new BasicNameValuePair("suid", suid));
		call("userinfo", params, handler, 10022, "user", 10002, 10002);
	}

	/**
	 * Unbinds the account of platform sname: 10000, after which it shows as unbound here
	 * (p_share_state_setting + sname false), or 10002.
	 */
	public static void unbind(final String sname, final Handler handler) {
		List<NameValuePair> params = params();
		params.add(new BasicNameValuePair("sname", sname));
		call("unbind", params, new Handler(handler.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 10000) {
					PerfHelper.setInfo("p_share_state_setting" + sname, false);
				}
				handler.sendMessage(Message.obtain(msg));
			}
		}, 10000, null, 10002, 10002);
	}

	/** Has the bound account of sname follow target when flag is "1": 10000, or 10001. */
	public static void sendRecommend(String sname, String flag, String target, Handler handler) {
		List<NameValuePair> params = params();
		params.add(new BasicNameValuePair("sname", sname));
		params.add(new BasicNameValuePair("flag", flag));
		params.add(new BasicNameValuePair("target", target));
		call("recommend", params, handler, 10000, null, 10001, 10001);
	}

	/** Posts content, with picture picurl when ispic is "1", to the bound account of sname. */
	public static void shareWeibo(String sname, String content, String picurl, String ispic,
			Handler handler) {
		List<NameValuePair> params = params();
		params.add(new BasicNameValuePair("sname", sname));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("pic", picurl));
		params.add(new BasicNameValuePair("ispic", ispic));
		call("share", params, handler, 10000, null, 10002, 10001);
	}

	/** Posts content as a link share (url, title, picture) to the bound account of sname. */
	public static void shareRenren(String sname, String content, String picurl, String url,
			String title, Handler handler) {
		List<NameValuePair> params = params();
		params.add(new BasicNameValuePair("sname", sname));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("pic", picurl));
		params.add(new BasicNameValuePair("url", url));
		params.add(new BasicNameValuePair("title", title));
		call("share", params, handler, 10000, null, 10002, 10001);
	}

	private static List<NameValuePair> params() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pid", FinalVariable.pid));
		params.add(new BasicNameValuePair("uid", PerfHelper.getStringData("p_user_setting")));
		return params;
	}

	/**
	 * Posts params to SHARE_API + name on a new thread. Code "1" sends success (obj = the answer's
	 * field key, if any); code "2" sends 10003, "3" 10021, any other refused (obj = msg); a
	 * request that fails sends failed (obj = the error).
	 */
	private static void call(final String name, final List<NameValuePair> params,
			final Handler handler, final int success, final String key, final int refused,
			final int failed) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					JSONObject json = new JSONObject(DataFetcher.post(SHARE_API + name, params));
					String code = json.optString("code");
					if ("1".equals(code)) {
						msg.what = success;
						msg.obj = key == null ? null : json.get(key);
					} else if ("2".equals(code)) {
						msg.what = 10003;
					} else if ("3".equals(code)) {
						msg.what = 10021;
					} else {
						msg.what = refused;
						msg.obj = json.optString("msg");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = failed;
					msg.obj = String.valueOf(e.getMessage());
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
