/*
 * Handles WebView events for the related-article fragment. Image resources are mapped to local
 * copies under FileUtils.sdPath and downloaded in the background. When a page finishes, data: URLs
 * reload the current item, with the back marker first popping the related-article stack. Real
 * article pages get their HTML stored, the page is redrawn and day/night styling is applied.
 * Clicked links are routed by type, and a single handled flag decides whether the WebView loads
 * the URL itself.
 */
package com.ellavel.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;
import com.ellavel.ui.PicInfoActivity;
import com.utils.FileUtils;

import java.util.ArrayList;

class GuanlianArticleWebViewClient
  extends WebViewClient
{
  final GuanlianAraticleFragment fragment;
  
  GuanlianArticleWebViewClient(GuanlianAraticleFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onLoadResource(WebView view, String url)
  {
    if (url.startsWith("file"))
    {
      // file: resources only hide the title bar; the superclass is not called for them.
      this.fragment.titleBarView.setVisibility(View.GONE);
    }
    else
    {
      if ((url.endsWith("png")) || (url.endsWith("jpg")))
      {
        this.fragment.titleBarView.setVisibility(View.GONE);
        String file = FileUtils.converPathToName(url);
        this.fragment.imageReplacements.put(url.replace(ApiConfig.baseUrl, "").replaceAll("file://", ""), "file://" + FileUtils.sdPath + "image/" + file);
        // Each png or jpg load starts its own thread, and that thread skips files already on disk.
        new GuanlianImageDownloadThread(this, file, url).start();
      }
      // Every non-file resource reaches the superclass, whether it is an image or not.
      super.onLoadResource(view, url);
    }
  }
  
  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    if (this.fragment.titleBarView != null) {
      this.fragment.titleBarView.setVisibility(View.GONE);
    }
    if (ShareApplication.debug) {
      System.out.println(url);
    }
    // "data:back," pops the last related article from this page's stack in o_items, keyed by
    // itemIndex as a string. For example, [A,B] becomes [A] with A shown; [A] becomes [] with
    // items[itemIndex] shown.
    if (url.equals("data:back,"))
    {
      ArrayList al = (ArrayList)BaseArticleActivity.o_items.get(this.fragment.itemIndex + "");
      // With no stack for this index, currentItem keeps its value and the article still reloads.
      if ((al != null) && (al.size() > 0))
      {
        al.remove(al.size() - 1);
        if (al.size() > 0) {
          this.fragment.currentItem = ((Listitem)al.get(al.size() - 1));
        } else {
          this.fragment.currentItem = ((Listitem)this.fragment.items.get(this.fragment.itemIndex));
        }
      }
      this.fragment.titleBarView.setVisibility(View.VISIBLE);
      // loading stays true until the active-page branch below sees the reloaded page finish.
      this.fragment.loading = true;
      this.fragment.loadArticle();
    }
    else if (url.startsWith("data"))
    {
      this.fragment.titleBarView.setVisibility(View.VISIBLE);
      this.fragment.loadArticle();
    }
    else if (this.fragment.active)
    {
      // The error page and a released WebView both end processing here, so none of the ready steps
      // run for them.
      if (("file:///android_asset/errorzh.html".equals(url)) || (this.fragment.webView == null)) {
        return;
      }
      // The page HTML goes to showHTML only when no "readitem" row exists for n_mark, so each
      // article is stored once. The script gets the mark with backslashes and quotes escaped.
      if (DatabaseManager.getInstance().count("readitem", "n_mark='" + escapeSqlLiteral(this.fragment.currentItem.n_mark) + "'") <= 0L) {
        this.fragment.webView.loadUrl("javascript:window.loadhtml.showHTML('" + String.valueOf(this.fragment.currentItem.n_mark).replace("\\", "\\\\").replace("'", "\\'") + "', '<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>'," + this.fragment.itemIndex + ");");
      }
      this.fragment.webView.postInvalidate();
      this.fragment.applyDayNightMode();
      this.fragment.onArticleReady();
      if (this.fragment.loading) {
        this.fragment.loading = false;
      }
    }
  }
  
  /**
   * Doubles each single quote so the value fits inside a quoted SQL literal; for example, a'b
   * becomes a''b. A null value becomes the text null through String.valueOf.
   */
  private static String escapeSqlLiteral(String value)
  {
    return String.valueOf(value).replace("'", "''");
  }
  
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // handled starts true and is cleared only for URLs that are not http or link: and that no
    // earlier check claimed. Returning true keeps the WebView from loading the URL.
    boolean handled = true;
    if (!this.fragment.shouldOverrideUrl(url))
    {
      if ((url.indexOf("//v.youku.com/v_show/id_") < 0) && (url.indexOf("player.youku.com/player.php/sid") < 0))
      {
        if ((url.endsWith(".jpg")) || (url.endsWith(".png")))
        {
          Intent intent = new Intent();
          intent.setClass(this.fragment.context, PicInfoActivity.class);
          // The image URL and the other2 marker are written into currentItem itself, so they
          // remain after the viewer closes.
          this.fragment.currentItem.icon = url;
          this.fragment.currentItem.other2 = "araticle";
          intent.putExtra("item", this.fragment.currentItem);
          intent.putExtra("type", "2");
          this.fragment.startActivity(intent);
        }
        else
        {
          if (url.startsWith("file")) {
            url = url.replace("file://", ApiConfig.baseUrl);
          }
          // mp3 and mp4 links stay handled without any action, so they are neither loaded nor
          // opened.
          if ((!url.endsWith(".mp3")) && (!url.endsWith(".mp4")))
          {
            if (url.startsWith("http"))
            {
              Intent intent = new Intent();
              intent.setAction(this.fragment.context.getResources().getString(R.string.web_page_action));
              intent.putExtra("url", url);
              this.fragment.startActivity(intent);
            }
            else if (!url.startsWith("link"))
            {
              handled = false;
            }
          }
        }
      }
    }
    return handled;
  }
}
