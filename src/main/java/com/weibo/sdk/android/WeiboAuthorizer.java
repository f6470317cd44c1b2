/*
 * Singleton entry point for binding a social account. init sets the shared client id and redirect
 * URI. startBind either hands authorization to ssoHandler with a BindListener or opens the bind
 * web page through an intent action. onActivityResult forwards results to ssoHandler.
 * BindListener, BindTokenTask and BindHandler write accessToken, authParams and userInfo back onto
 * this instance, and handler delivers the profile result.
 */
package com.weibo.sdk.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.ellavel.weibo.R;
import com.utils.FinalVariable;
import com.utils.PerfHelper;
import com.weibo.sdk.android.a.a;
import com.weibo.sdk.android.util.Utility;

import org.json.JSONObject;

public class WeiboAuthorizer  {
	private static WeiboAuthorizer instance = null;
	public static String clientId = "";
	public static String redirectUri = "";
	public static String authorizeUrl = "https://open.weibo.cn/oauth2/authorize";
	public static boolean ssoEnabled = false;
	public AccessToken accessToken = null;
	a ssoHandler;
	String platform = "sina";//第三平台腾讯微博，还是新浪,默认新浪
	/**
	 * The no-argument Handler constructor needs a Looper on the constructing thread, so the first
	 * init call must run on such a thread, such as the main thread.
	 */
	Handler handler = new BindHandler(this);
	JSONObject userInfo;
	String[] authParams;

	public static synchronized WeiboAuthorizer init(final String clientId,
			final String redirectUri) {
		// Later calls reuse the first instance but still overwrite clientId and redirectUri with
		// the new arguments.
		if (instance == null) {
			instance = new WeiboAuthorizer();
		}
		WeiboAuthorizer.clientId = clientId;
		WeiboAuthorizer.redirectUri = redirectUri;
		return instance;
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are ignored until startBind has created ssoHandler.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	/**
	 * Starts the OAuth process with default parameters.
	 */
	public void authorize(Context context, WeiboAuthListener listener) {
		WeiboParameters params = new WeiboParameters();
		authorizeWithParams(context, params, new AuthListenerWrapper(this, listener));
	}

	public void authorizeWithParams(Context ctx, WeiboParameters parameters,
			WeiboAuthListener listener) {

		// WeiboParameters.add skips empty values, so an unset clientId or redirectUri is left out
		// of the query rather than sent empty.
		parameters.add("client_id", clientId);
		parameters.add("response_type", "token");
		parameters.add("redirect_uri", redirectUri);
		parameters.add("display", "mobile");

		if (accessToken != null && accessToken.isSessionValid()) {
			parameters.add("access_token", accessToken.getToken());
		}

		String url = authorizeUrl + "?" + Utility.encodeUrl(parameters);

		// Without INTERNET permission, only an alert is shown and no activity starts.
		if (ctx.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
			Utility.showAlert(ctx,
					"Error",
					"Application requires permission to access the Internet");
		} else {

			Intent intent = new Intent();
			// The bind page URL carries pid, a fixed cid of 3, the stored user id and the platform
			// name; the action string comes from resources, and startActivity throws if no
			// activity declares it.
			String complete = "http://share.example/api/bind?pid="+FinalVariable.pid+"&cid=3&uid="+PerfHelper.getStringData("p_user_setting");
			intent.putExtra("m_mainurl", complete+"&sname="+platform);
			intent.putExtra("sname", platform);
			intent.setAction(ctx.getResources().getString(R.string.activity_share_bind));
			ctx.startActivity(intent);
		
		}
	}

	public void startBind(final Context ctx, final String platform) {
		if ("sina".equals(platform)) {
			try {
				// If this class cannot be loaded, the catch opens the web bind page instead; ctx
				// must be an Activity, or the cast below throws ClassCastException.
				Class.forName("com.weibo.sdk.android.a.a");
				// 检测到新浪的类存在，加载
				ssoHandler = new a(
						(Activity) ctx, this);
				ssoHandler.authorize(new BindListener(this, ctx));
			} catch (ClassNotFoundException e) {
				// 如果新浪的类不存在，则直接按网站方式跳转过去。
				Log.i("weibo", "com.weibo.sdk.android.sso.SsoHandler not found");
				Intent intent = new Intent();
				String complete = "http://share.example/api/bind?pid="+FinalVariable.pid+"&cid=3&uid="+PerfHelper.getStringData("p_user_setting");
				intent.putExtra("m_mainurl", complete+"&sname="+platform);
				intent.putExtra("sname", platform);
				intent.setAction(ctx.getResources().getString(R.string.activity_share_bind));
				ctx.startActivity(intent);
			}
		}  else {
			// Any platform other than "sina" goes straight to the web bind page.
			Intent intent = new Intent();
			String complete = "http://share.example/api/bind?pid="+FinalVariable.pid+"&cid=3&uid="+PerfHelper.getStringData("p_user_setting");
			intent.putExtra("m_mainurl", complete+"&sname="+platform);
			intent.putExtra("sname", platform);
			intent.setAction(ctx.getResources().getString(R.string.activity_share_bind));
			ctx.startActivity(intent);
		}
	}


}
