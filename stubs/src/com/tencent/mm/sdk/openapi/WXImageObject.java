/*
 * Stand-in for WXImageObject of the WeChat SDK (com.tencent.mm.sdk.openapi), which no repository
 * serves. Plain data carried by a WXMediaMessage.
 */
package com.tencent.mm.sdk.openapi;

/**
 * An image given by its URL.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

	public String imageUrl;
}
