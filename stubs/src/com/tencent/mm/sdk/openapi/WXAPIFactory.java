/*
 * Stand-in for WXAPIFactory of the WeChat SDK (com.tencent.mm.sdk.openapi), which no repository
 * serves. WeChat itself is not rebuilt: the IWXAPI given out reports WeChat as missing unless a
 * test's own call marks it installed, and keeps every request it is sent in sentRequests for a
 * test to read.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the app's IWXAPI.
 */
public class WXAPIFactory {

	/** Every request sent through any IWXAPI, oldest first. */
	public static final List<SendMessageToWX.Req> sentRequests = new ArrayList<SendMessageToWX.Req>();

	/** The API level reported while WeChat counts as installed: timeline posts allowed. */
	private static final int SUPPORTED_API = 0x21020001;

	private static boolean installed;

	/**
	 * Whether WeChat counts as installed on the device; false until a test says otherwise.
	 */
	public static void setWXAppInstalled(boolean isInstalled) {
		installed = isInstalled;
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return installed;
			}

			public boolean isWXAppInstalled() {
				return installed;
			}

			public int getWXAppSupportAPI() {
				return installed ? SUPPORTED_API : 0;
			}

			/**
			 * Keeps the request; it counts as delivered only while WeChat is installed.
			 */
			public boolean sendReq(SendMessageToWX.Req req) {
				synchronized (sentRequests) {
					sentRequests.add(req);
				}
				return installed;
			}
		};
	}
}
