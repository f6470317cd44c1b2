/*
 * Stand-in for the Weibo SDK's single sign-on handler (com.weibo.sdk.android.a.a, obfuscated),
 * which no repository serves. Sign-on through the Weibo client is not rebuilt: this stand-in finds
 * no Weibo client on the device and falls back to signing in on the web through
 * WeiboAuthorizer.authorizeWithParams, which opens the same web bind screen that WeiboAuthorizer
 * opens when the SDK is missing. It never reports a sign-in itself.
 */
package com.weibo.sdk.android.a;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboAuthorizer;
import com.weibo.sdk.android.WeiboParameters;

/**
 * Signs in to Weibo through the Weibo client when one is installed, else on the web.
 */
public class a {

	private final Activity activity;
	private final WeiboAuthorizer authorizer;

	public a(Activity activity, WeiboAuthorizer authorizer) {
		this.activity = activity;
		this.authorizer = authorizer;
	}

	/**
	 * No Weibo client is installed, so this goes straight to the web sign-in.
	 */
	public void authorize(WeiboAuthListener listener) {
		authorizer.authorizeWithParams(activity, new WeiboParameters(), listener);
	}

	/**
	 * No Weibo client activity is ever started here, so no result belongs to this handler.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
