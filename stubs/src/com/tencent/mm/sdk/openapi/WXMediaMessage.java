/*
 * Stand-in for WXMediaMessage of the WeChat SDK (com.tencent.mm.sdk.openapi), which no repository
 * serves. Plain data carried by a SendMessageToWX.Req.
 */
package com.tencent.mm.sdk.openapi;

/**
 * A titled message with a thumbnail and one media object.
 */
public class WXMediaMessage {

	/**
	 * What a message carries, such as an image.
	 */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	/** The encoded thumbnail image. */
	public byte[] thumbData;
	public String title;
}
