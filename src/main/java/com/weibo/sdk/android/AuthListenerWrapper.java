package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stands between a sign-in and the caller's listener: keeps the token of a completed sign-in in
 * the authorizer, then passes every outcome on.
 */
class AuthListenerWrapper implements WeiboAuthListener {
	final WeiboAuthorizer authorizer;
	final WeiboAuthListener listener;

	AuthListenerWrapper(WeiboAuthorizer authorizer, WeiboAuthListener listener) {
		this.authorizer = authorizer;
		this.listener = listener;
	}

	public void onComplete(Bundle values) {
		authorizer.accessToken = new AccessToken(values.getString("access_token"),
				values.getString("expires_in"));
		listener.onComplete(values);
	}

	public void onError(AuthException e) {
		listener.onError(e);
	}

	public void onCancel() {
		listener.onCancel();
	}

	public void onWeiboException(WeiboError e) {
		listener.onWeiboException(e);
	}
}
