/*
 * Stand-in for WXWebpageObject of the WeChat SDK (com.tencent.mm.sdk.openapi), which no repository
 * serves. Plain data carried by a WXMediaMessage.
 */
package com.tencent.mm.sdk.openapi;

/**
 * A web page given by its URL.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
