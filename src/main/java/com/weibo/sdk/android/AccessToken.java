/*
 * Holds an OAuth access token, its secret and an absolute expiry in epoch milliseconds, converting
 * a relative expires_in seconds string into that expiry.
 */
package com.weibo.sdk.android;

import android.text.TextUtils;

public class AccessToken {

	private String token = "";

	private String secret = "";

	/**
	 * Zero means no expiry, and isSessionValid treats such a token as valid forever.
	 */
	private long expiresTime = 0;

	public AccessToken() {
		
	}
	public AccessToken( String token, String expiresIn) {
		this.token = token;
		// For example, expiresIn "3600" sets the expiry one hour from now; a null or non-numeric
		// string throws NumberFormatException.
		expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn)
				* 1000;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token)
				&& (expiresTime == 0 || (System.currentTimeMillis() < expiresTime));
	}

	public String getToken() {
		return token;
	}

	public void setExpiresIn(String expiresIn) {
		if (expiresIn != null && !expiresIn.equals("0")) {// 当expires_in=0时说明该token长期有效
			setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn)
					* 1000);
		}
	}

	public String getSecret() {
		return secret;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

}
