/*
 * Handles the authorization callback. From the returned bundle it builds an AccessToken on the
 * shared authorizer. When that token is valid, it saves the token, stores the user name and starts
 * BindTokenTask with token, expires_in, uid and userName. The error and cancel callbacks do
 * nothing.
 */
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

import com.ellavel.app.ShareApplication;
import com.utils.PerfHelper;

class BindListener implements WeiboAuthListener {
	final WeiboAuthorizer client;
	Context context;

	public BindListener(WeiboAuthorizer authorizer, Context context) {
		client = authorizer;
		this.context = context;
	}

	public void onWeiboException(WeiboError e) {

	}

	public void onError(AuthException e) {

	}

	public void onCancel() {

	}

	public void onComplete(Bundle bundle) {
		final String token = bundle.getString("access_token");
		final String expires_in = bundle.getString("expires_in");
		if(ShareApplication.debug){
		    for(final String key : bundle.keySet()) {

		        System.out.println(bundle.get(key)+"---"+key);
		    }
		}
		// expires_in is parsed here, so a missing or non-numeric value throws before the validity
		// check runs.
		client.accessToken = new AccessToken(token, expires_in);
		if (client.accessToken.isSessionValid()) {
			final String uid = bundle.getString("uid");
			final String userName = bundle.getString("userName");
			PerfHelper.setInfo("p_share_name_setting" + client.platform,userName);
			TokenStore.saveToken(context, client.accessToken);
			client.authParams = new String[] { token, expires_in, uid,userName };
			new BindTokenTask(client).execute(client.authParams);
		}else{
			PerfHelper.setInfo("p_share_state_setting"+"sina",false);
		}

	}

}
