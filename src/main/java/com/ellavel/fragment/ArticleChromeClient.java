/*
 * Handles browser-level events for the related-article fragment's WebView. Every database quota
 * overflow is answered with the same fixed quota. Each received page title is copied into the
 * fragment's pendingUrl field.
 */
package com.ellavel.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class ArticleChromeClient
  extends WebChromeClient
{
  final GuanlianAraticleFragment fragment;
  
  ArticleChromeClient(GuanlianAraticleFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater)
  {
    // The requested and estimated sizes are ignored; every call grants 5,242,880 bytes.
    quotaUpdater.updateQuota(5242880L);
  }
  
  public void onReceivedTitle(WebView view, String title)
  {
    // Once pendingUrl equals the item's title, later titles no longer overwrite it.
    if (!this.fragment.currentItem.title.equals(this.fragment.pendingUrl)) {
      this.fragment.pendingUrl = title;
    }
    super.onReceivedTitle(view, title);
  }
}
