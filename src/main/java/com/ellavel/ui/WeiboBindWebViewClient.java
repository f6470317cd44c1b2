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

/**
 * Watches the bind page for special pseudo-URLs that signal the outcome.
 */
class WeiboBindWebViewClient extends WebViewClient {
    final WeiboBangdingActivity activity;

    WeiboBindWebViewClient(WeiboBangdingActivity weibobangdingactivity) {
        activity = weibobangdingactivity;
    }

    public void onPageFinished(WebView webview, String s) {
        activity.loading.setVisibility(View.GONE);
        super.onPageFinished(webview, s);
    }

    /**
     * Outcomes are detected on page start, so these URLs are acted on before any content loads.
     */
    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        if (s.startsWith("http://weibo_bind_canceled")) {
            activity.finish();
            return;
        }
        if (s.startsWith("http://weibo_binded/")) {
            activity.webView.clearCache(true);
            activity.webView.clearHistory();
            // Cache and history are cleared first, so the success page cannot be navigated back
            // from.
            activity.webView.loadUrl("file:///android_asset/bangdingsuccess.html");
            // For "sina" and "qq", the token after the last '=' is used to fetch the user profile,
            // and binding finishes in WeiboBindHandler. Other platforms are marked bound right
            // away.
            if (activity.sname.equals("sina") || activity.sname.equals("qq")) {
                try {
                    WeixinShareHelper.fetchUserInfo(activity.sname, s.substring(s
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
            // The recommendation is sent whenever the switch is on, on either branch, even after
            // finish().
            if (activity.tuijian_switch) {
                try {
                    WeixinShareHelper.sendRecommend(activity.sname, "1",
                            ShareApplication.getRecommendTarget(), activity.bindHandler);
                } catch (Exception exception1) {
                    exception1.printStackTrace();
                }
            }
        }
        super.onPageStarted(webview, s, bitmap);
    }

    public void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
    }

    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler,
            SslError sslerror) {
        // On an SSL error the load is cancelled, not continued.
        if (sslerrorhandler != null) {
            sslerrorhandler.cancel();
        }
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // Shows the spinner, then returns the default so the WebView loads the URL itself.
        // onPageFinished hides the spinner.
        activity.loading.setVisibility(View.VISIBLE);
        return super.shouldOverrideUrlLoading(webview, s);
    }
}
