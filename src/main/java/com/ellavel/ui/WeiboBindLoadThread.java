/*
 * On a worker thread, clears all WebView cookies, so the bind page starts without an earlier
 * session, and then loads it. The URL is activity.mBindUrl plus "&date=" with the current Date's
 * text, then uid from preferences, the key from JniUtils.getkey, platform "a", pid and the
 * URL-encoded device model.
 */
package com.ellavel.ui;

import android.webkit.CookieManager;

import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.net.URLEncoder;
import java.util.Date;

class WeiboBindLoadThread extends Thread {
    final WeiboBangdingActivity activity;

    WeiboBindLoadThread(WeiboBangdingActivity weibobangdingactivity) {
        activity = weibobangdingactivity;
    }

    public void run() {
        String query = (new StringBuilder("&uid=")).append(
                PerfHelper.getStringData("p_user_setting")).append("&e=")
                .append(JniUtils.getkey()).append("&platform=a&pid=")
                .append(FinalVariable.pid).append("&mobile=").append(
                        URLEncoder.encode(android.os.Build.MODEL)).toString();
        CookieManager.getInstance().removeAllCookie();
        activity.webView.loadUrl((new StringBuilder(String.valueOf(activity.mBindUrl)))
                        .append("&date=").append(new Date()).append(query)
                        .toString());
    }
}
