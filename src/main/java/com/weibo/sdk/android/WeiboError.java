package com.weibo.sdk.android;

/**
 * An error that Weibo reported during the sign-in, handed to WeiboAuthListener.onWeiboException.
 */
public class WeiboError extends Exception {
}
