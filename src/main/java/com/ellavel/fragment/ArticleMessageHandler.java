/*
 * Turns the fragment's handler messages into actions. Code 10014 builds a share text from the item
 * title and msg.obj, then stores it on the fragment and in the readitem table. Code 1004 shows a
 * fixed toast. Code 1001 starts a read timer and loads the article page into the WebView. That
 * page URL is the article_url resource plus the item's nid, then font size, date mode, the shared
 * dateMode parameters, picMode and nextTitle. Every other code returns without doing anything.
 */
package com.ellavel.fragment;

import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ellavel.apptime.AppTimeTracker;
import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.ellavel.share.DataFetcher;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ArticleMessageHandler
  extends Handler
{
  final GuanlianAraticleFragment fragment;
  
  ArticleMessageHandler(GuanlianAraticleFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // Codes 1002 to 1013 fall through to default and return, so only 1001 reaches the page load
    // below the switch.
    case 1002: 
    case 1003: 
    case 1005: 
    case 1006: 
    case 1007: 
    case 1008: 
    case 1009: 
    case 1010: 
    case 1011: 
    case 1012: 
    case 1013: 
    default: 
      return;
    case 10014: 
      // The share text is the title inside 《》 followed by msg.obj. It is written to the shorturl
      // column of the readitem row keyed by the item's n_mark.
      this.fragment.shortUrl = ("  《" + this.fragment.currentItem.title + "》 " + msg.obj);
      DataFetcher.update("readitem", this.fragment.currentItem.n_mark, "shorturl", this.fragment.shortUrl);
      return;
    case 1004: 
      Utils.showToast("服务异常请稍后...");
      return;
    case 1001: 
      break;
    }
    // Each load replaces any earlier tracker with a new one started from the fragment's startTime.
    this.fragment.readTimer = new AppTimeTracker(this.fragment.startTime, "article", this.fragment.currentItem.nid, "net");
    // dateMode holds the parameters common to every load URL. The device model is encoded with the
    // platform default charset, while the next title below is encoded as UTF-8.
    String dateMode = "&uid=" + PerfHelper.getStringData("p_user_setting") + "&e=" + JniUtils.getkey() + "&platform=a&pid=" + FinalVariable.pid + "&mobile=" + URLEncoder.encode(Build.MODEL);
    if (ShareApplication.debug) {
      try
      {
        // Debug builds print the URL with a fixed placeholder in nextTitle and no picMode, so the
        // logged string is not the one loaded.
        System.out.println(this.fragment.context.getResources().getString(R.string.article_url) + this.fragment.currentItem.nid + "&fontsize=" + PerfHelper.getStringData("p_text_setting") + "&mode=" + PerfHelper.getStringData(PerfHelper.P_DATE_MODE) + dateMode + "&nextTitle=" + URLEncoder.encode("这是下篇文章", "utf-8"));
      }
      catch (Resources.NotFoundException e)
      {
        e.printStackTrace();
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
    }
    // With no next item, or in the favorites view, the page gets nextTitle=hide. For example, with
    // 5 items an itemIndex of 4 gives 5 >= 5.
    if ((this.fragment.itemIndex + 1 >= this.fragment.items.size()) || (this.fragment.currentItem.other2.equals("fav")))
    {
      // The prefKey preference picks picMode=hide over picMode=show; the URLs are otherwise
      // identical.
      if (PerfHelper.getBooleanData(GuanlianAraticleFragment.prefKey)) {
        this.fragment.webView.loadUrl(this.fragment.context.getResources().getString(R.string.article_url) + this.fragment.currentItem.nid + "&fontsize=" + PerfHelper.getStringData("p_text_setting") + "&mode=" + PerfHelper.getStringData(PerfHelper.P_DATE_MODE) + dateMode + "&picMode=hide" + "&nextTitle=hide");
      } else {
        this.fragment.webView.loadUrl(this.fragment.context.getResources().getString(R.string.article_url) + this.fragment.currentItem.nid + "&fontsize=" + PerfHelper.getStringData("p_text_setting") + "&mode=" + PerfHelper.getStringData(PerfHelper.P_DATE_MODE) + dateMode + "&picMode=show" + "&nextTitle=hide");
      }
    }
    else
    {
      // itemIndex + 1 is in range here because the branch above already handled the last item.
      Listitem next = (Listitem)this.fragment.items.get(this.fragment.itemIndex + 1);
      if (PerfHelper.getBooleanData(GuanlianAraticleFragment.prefKey)) {
        try
        {
          // If resource lookup or encoding throws, the stack trace is printed and no page is
          // loaded for this message.
          this.fragment.webView.loadUrl(this.fragment.context.getResources().getString(R.string.article_url) + this.fragment.currentItem.nid + "&fontsize=" + PerfHelper.getStringData("p_text_setting") + "&mode=" + PerfHelper.getStringData(PerfHelper.P_DATE_MODE) + dateMode + "&picMode=hide" + "&nextTitle=" + URLEncoder.encode(next.title, "utf-8"));
        }
        catch (Resources.NotFoundException e)
        {
          e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
          e.printStackTrace();
        }
      } else {
        try
        {
          this.fragment.webView.loadUrl(this.fragment.context.getResources().getString(R.string.article_url) + this.fragment.currentItem.nid + "&fontsize=" + PerfHelper.getStringData("p_text_setting") + "&mode=" + PerfHelper.getStringData(PerfHelper.P_DATE_MODE) + dateMode + "&picMode=show" + "&nextTitle=" + URLEncoder.encode(next.title, "utf-8"));
        }
        catch (Resources.NotFoundException e)
        {
          e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
