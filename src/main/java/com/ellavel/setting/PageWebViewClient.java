/*
 * Gives the help WebView a client that leaves every URL load to the default WebViewClient
 * handling.
 */
package com.ellavel.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
* webviewclient 有页面跳转时调用
*
*/
class PageWebViewClient extends WebViewClient{
final CommonProblemActivity activity;

PageWebViewClient(CommonProblemActivity activity) {
    super();
    this.activity = activity;
}

@Override
public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return super.shouldOverrideUrlLoading(view, url);
}
}
