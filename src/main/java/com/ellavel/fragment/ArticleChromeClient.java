package com.ellavel.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class ArticleChromeClient
  extends WebChromeClient
{
  final GuanlianAraticleFragment fragment;
  
  ArticleChromeClient(GuanlianAraticleFragment paramGuanlianAraticleFragment)
  {
    this.fragment = paramGuanlianAraticleFragment;
  }
  
  public void onExceededDatabaseQuota(String paramString1, String paramString2, long paramLong1, long paramLong2, long paramLong3, WebStorage.QuotaUpdater paramQuotaUpdater)
  {
    // Every quota request is answered with 5 MB (5 × 1024 × 1024).
    paramQuotaUpdater.updateQuota(5242880L);
  }
  
  public void onReceivedTitle(WebView paramWebView, String paramString)
  {
    // Once pendingUrl equals the item's title, later titles no longer overwrite it.
    if (!this.fragment.currentItem.title.equals(this.fragment.pendingUrl)) {
      this.fragment.pendingUrl = paramString;
    }
    super.onReceivedTitle(paramWebView, paramString);
  }
}
