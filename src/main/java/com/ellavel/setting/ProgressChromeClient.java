/*
 * Reports WebView load progress on the help activity's progress bar and title, and raises the page
 * database quota.
 */
package com.ellavel.setting;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
* 监听webView的进度
*
*/
class ProgressChromeClient extends WebChromeClient {
final CommonProblemActivity activity;

ProgressChromeClient(CommonProblemActivity activity) {
    super();
    this.activity = activity;
}


@Override
public void onExceededDatabaseQuota(String url,
        String databaseIdentifier, long currentQuota,
        long estimatedSize, long totalUsedQuota,
        WebStorage.QuotaUpdater quotaUpdater) {

    // Grants 5 MB (5 * 1024 * 1024 = 5,242,880 bytes) whenever the page exceeds its quota.
    quotaUpdater.updateQuota(5 * 1024 * 1024);
}

@Override
public void onProgressChanged(WebView view, int progress) {
    try {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.setTitle("Loading…");
        // Activity progress runs from 0 to 10000, so the 0–100 WebView value is scaled by 100; for
        // example, 100 gives 10000.
        activity.setProgress(progress * 100);
        activity.progressBar.setProgress(progress);
        if (progress == 100) {
            activity.setTitle("完成");
            activity.progressBar.setVisibility(View.GONE);
        }

    } catch (Exception e) {
    }
}

@Override
public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
}

}
