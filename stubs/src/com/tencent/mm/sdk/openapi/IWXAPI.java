/*
 * Stand-in for IWXAPI of the WeChat SDK (com.tencent.mm.sdk.openapi), which no repository serves.
 * WeChat itself is not rebuilt: see WXAPIFactory for what the stand-in does with a request.
 */
package com.tencent.mm.sdk.openapi;

/**
 * The app's link to WeChat.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/**
	 * The API level WeChat supports; 0x21020001 and above can post to the timeline.
	 */
	int getWXAppSupportAPI();

	boolean sendReq(SendMessageToWX.Req req);
}
