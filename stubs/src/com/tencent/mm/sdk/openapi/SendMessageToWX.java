/*
 * Stand-in for SendMessageToWX of the WeChat SDK (com.tencent.mm.sdk.openapi), which no
 * repository serves. Plain data handed to IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.openapi;

/**
 * Sending a message to WeChat.
 */
public class SendMessageToWX {

	/**
	 * A message and where in WeChat it goes.
	 */
	public static class Req {
		/** To a chat. */
		public static final int WXSceneSession = 0;
		/** To the timeline. */
		public static final int WXSceneTimeline = 1;

		/** Names the request, so that WeChat's answer can be matched to it. */
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
