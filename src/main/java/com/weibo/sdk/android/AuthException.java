/*
 * Checked exception for authorization failures, with an optional message.
 */
package com.weibo.sdk.android;

public class AuthException extends Exception {
	private int errorCode = -1;

	public AuthException() {
		super();
	}

	public AuthException(String errMsg) {
		super(errMsg);
	}

}
