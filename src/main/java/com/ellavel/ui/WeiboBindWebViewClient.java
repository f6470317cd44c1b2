package com.ellavel.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellavel.app.ShareApplication;
import com.ellavel.loadimage.Utils;
import com.ellavel.share.WeixinShareHelper;
import com.utils.PerfHelper;

class WeiboBindWebViewClient extends WebViewClient {
    final WeiboBangdingActivity activity;

    WeiboBindWebViewClient(WeiboBangdingActivity weibobangdingactivity) {
        activity = weibobangdingactivity;
    }

    public void onPageFinished(WebView view, String url) {
        activity.loading.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (url.startsWith("http://weibo_bind_canceled")) {
            activity.finish();
            return;
        }
        if (url.startsWith("http://weibo_binded/")) {
            activity.webView.clearCache(true);
            activity.webView.clearHistory();
            activity.webView.loadUrl("file:///android_asset/bangdingsuccess.html");
            // For sina and qq the reply arrives on bindHandler, which stores the result and
            // finishes the activity. Every other name is stored and finished here.
            if (activity.sname.equals("sina") || activity.sname.equals("qq")) {
                try {
                    WeixinShareHelper.fetchUserInfo(activity.sname, url.substring(url
                            .lastIndexOf("=") + 1), activity.bindHandler);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                PerfHelper.setInfo((new StringBuilder(
                        "p_share_state_setting"))
                                .append(activity.sname).toString(), true);
                Utils.showToast("绑定成功");
                activity.finish();
            }
            // This still runs after finish() above, because finish only schedules the close. The
            // recommend reply also goes to bindHandler.
            if (activity.tuijian_switch) {
                try {
                    WeixinShareHelper.sendRecommend(activity.sname, "1",
                            ShareApplication.getRecommendTarget(), activity.bindHandler);
                } catch (Exception exception1) {
                    exception1.printStackTrace();
                }
            }
        }
        // super is called for every URL, including the success URL; only the cancel URL returns
        // early.
        super.onPageStarted(view, url, favicon);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public void onReceivedSslError(WebView view, SslErrorHandler sslerrorhandler,
            SslError sslerror) {
        // cancel() stops the load, so a page with a certificate error is not shown.
        if (sslerrorhandler != null) {
            sslerrorhandler.cancel();
        }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning super's result, false by default, lets the WebView load the URL itself while
        // the loading view is visible.
        activity.loading.setVisibility(View.VISIBLE);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
