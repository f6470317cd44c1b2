/*
 * Reacts to three message codes for the article fragment. Code 1001 starts a read timer and loads
 * the current article into the WebView. The article URL is built from a string resource, the
 * item's nid, the stored font-size and date-mode settings, a user and device query tail, an image
 * mode and a next-article title. Code 1004 shows a service-error toast. Code 10014 turns msg.obj
 * into a share string, which is kept on the fragment and written to the readitem table. Any other
 * code is ignored.
 */
package com.ellavel.fragment;

import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.AppTimeTracker;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.ellavel.share.DataFetcher;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ArticleLoadHandler extends Handler {

    final AraticleFragment fragment;

    ArticleLoadHandler(AraticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1001:

        {

            // Each 1001 message builds a fresh AppTimeTracker from fragment.startTime and replaces
            // whatever tracker readTimer held before.
            fragment.readTimer = new AppTimeTracker(fragment.startTime, "article",
                    fragment.currentItem.nid, "net");
            // Query tail appended to every loaded article URL: uid from the p_user_setting
            // preference, e from JniUtils.getkey(), a fixed platform=a, pid, and the URL-encoded
            // device model.
            String code = "&uid="
                    + PerfHelper.getStringData("p_user_setting") + "&e="
                    + JniUtils.getkey() + "&platform=a" + "&pid="
                    + FinalVariable.pid + "&mobile="
                    + URLEncoder.encode(Build.MODEL);
            // Only in debug builds, prints a sample article URL with a fixed placeholder
            // nextTitle; it leaves out the code tail and picMode, so it differs from the URL
            // actually loaded.
            if (ShareApplication.debug) {
                try {
                    System.out.println(fragment.context
                            .getResources().getString(
                                    R.string.article_url)
                            + fragment.currentItem.nid
                            + "&fontsize="
                            + PerfHelper.getStringData("p_text_setting")
                            + "&mode="
                            + PerfHelper.getStringData(PerfHelper.P_DATE_MODE)
                            + "&nextTitle="
                            + URLEncoder.encode("这是下篇文章", "utf-8"));
                } catch (Resources.NotFoundException e1) {
                    e1.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }
            // 既不是最后一篇又不是收藏过来的，带上下一篇的标题
            if (fragment.itemIndex + 1 < fragment.items
                    .size() && !fragment.currentItem.other2.equals("fav")) {
                // itemIndex indexes fragment.items, and currentItem.other2 must be
                // non-null because equals is called on it.
                Listitem nextItem = (Listitem) fragment.items
                        .get(fragment.itemIndex + 1);
                try {
                    // picMode follows the boolean preference at AraticleFragment.prefKey: false
                    // loads with picMode=show, true loads with picMode=hide. The two branches
                    // differ only in that value.
                    if (!PerfHelper
                            .getBooleanData(AraticleFragment.prefKey)) {
                        fragment.webView.loadUrl(fragment.context
                                .getResources()
                                .getString(R.string.article_url)
                                + fragment.currentItem.nid
                                + "&fontsize="
                                + PerfHelper
                                        .getStringData("p_text_setting")
                                + "&mode="
                                + PerfHelper
                                        .getStringData(PerfHelper.P_DATE_MODE)
                                + code
                                + "&picMode=show"
                                + "&nextTitle="
                                + URLEncoder.encode(
                                        nextItem.title, "utf-8"));

                    } else {
                        fragment.webView.loadUrl(fragment.context
                                .getResources()
                                .getString(R.string.article_url)
                                + fragment.currentItem.nid
                                + "&fontsize="
                                + PerfHelper
                                        .getStringData("p_text_setting")
                                + "&mode="
                                + PerfHelper
                                        .getStringData(PerfHelper.P_DATE_MODE)
                                + code
                                + "&picMode=hide"
                                + "&nextTitle="
                                + URLEncoder.encode(
                                        nextItem.title, "utf-8"));
                    }
                } catch (Resources.NotFoundException e) {
                    // A missing article_url resource or an encoding failure is only logged, and in
                    // that case no page is loaded.
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached for the last item in the list or an item opened from fav: nextTitle is
                // the literal hide instead of a title, and picMode is again chosen by prefKey.
                if (!PerfHelper
                        .getBooleanData(AraticleFragment.prefKey)) {
                    fragment.webView.loadUrl(fragment.context
                            .getResources().getString(
                                    R.string.article_url)
                            + fragment.currentItem.nid
                            + "&fontsize="
                            + PerfHelper.getStringData("p_text_setting")
                            + "&mode="
                            + PerfHelper.getStringData(PerfHelper.P_DATE_MODE)
                            + code + "&picMode=show" + "&nextTitle=hide");
                } else {
                    fragment.webView.loadUrl(fragment.context
                            .getResources().getString(
                                    R.string.article_url)
                            + fragment.currentItem.nid
                            + "&fontsize="
                            + PerfHelper.getStringData("p_text_setting")
                            + "&mode="
                            + PerfHelper.getStringData(PerfHelper.P_DATE_MODE)
                            + code + "&picMode=hide" + "&nextTitle=hide");
                }
            }
            break;
        }
        case 1004:
            // Shows a toast only; no reload or retry is started.
            Utils.showToast("服务异常请稍后...");
            break;
        case 10014:// 短域名
            // Example: title Foo and msg.obj abc give shortUrl "  《Foo》 abc", with two leading
            // spaces and a space after the closing mark.
            String titleString = fragment.currentItem.title;
            fragment.shortUrl = "  《" + titleString + "》 "
                    + msg.obj;
            // Writes the composed string into the shorturl column of the readitem row keyed by the
            // current item's n_mark.
            DataFetcher.update("readitem",
                    fragment.currentItem.n_mark, "shorturl", fragment.shortUrl);
            break;
        }
    }
}
