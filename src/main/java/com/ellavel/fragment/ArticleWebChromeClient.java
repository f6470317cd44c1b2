/*
 * Supplies WebView chrome callbacks that grant database storage to pages and record each received
 * page title on the fragment.
 */
package com.ellavel.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class ArticleWebChromeClient extends WebChromeClient {

    final AraticleFragment fragment;

    ArticleWebChromeClient(AraticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

        // Always sets the quota to a fixed 5 * 1024 * 1024 = 5242880 bytes, whatever estimatedSize
        // or totalUsedQuota report.
        quotaUpdater.updateQuota(5 * 1024 * 1024);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title goes into pendingUrl unless the current item's title already equals
        // pendingUrl; currentItem and its title must be non-null here.
        if (!fragment.currentItem.title.equals(fragment.pendingUrl)) {
            fragment.pendingUrl = title;
        }
        super.onReceivedTitle(view, title);
    }
}
