/*
 * Handles WebView events for the article fragment. Image resources are mapped in imageReplacements
 * to a local copy under FileUtils.sdPath and fetched in the background. When a page finishes,
 * data: URLs, including the back marker, reload the current item. Real article pages instead send
 * their HTML to the page script when no readitem row exists yet, then apply day/night styling.
 * Clicked links are routed by type: images open PicInfoActivity, http links open the web page
 * action, and media and matched video links are claimed without loading.
 */
package com.ellavel.fragment;

import android.content.Intent;
import android.database.DatabaseUtils;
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

class ArticleWebViewClient extends WebViewClient {
    final AraticleFragment fragment;

    ArticleWebViewClient(AraticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (url.startsWith("file")) {
            // file: resources only hide the title bar and are not passed on to the superclass.
            this.fragment.titleBarView.setVisibility(View.GONE);
        } else if (url.endsWith("png") || url.endsWith("jpg")) {
            this.fragment.titleBarView.setVisibility(View.GONE);
            String fileName = FileUtils.converPathToName(url);
            this.fragment.imageReplacements.put(url.replace(ApiConfig.baseUrl, "").replaceAll("file://", ""), "file://" + FileUtils.sdPath + "image/" + fileName);
            // Each png or jpg load starts its own thread, and that thread skips the download when
            // the file already exists.
            new ImageDownloadThread(this, fileName, url).start();
            super.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.fragment.titleBarView != null) {
            this.fragment.titleBarView.setVisibility(View.GONE);
        }
        if (ShareApplication.debug) {
            System.out.println(url);
        }
        if (url.equals("data:back,")) {
            // Back navigation: drop the last visited item and show the previous one
            ArrayList<Listitem> o_list = (ArrayList<Listitem>) BaseArticleActivity.o_items.get(String.valueOf(this.fragment.itemIndex));
            // If there is no history list, or it is empty, currentItem keeps its value, but the
            // article is still reloaded.
            if (o_list != null && o_list.size() > 0) {
                o_list.remove(o_list.size() - 1);
                if (o_list.size() > 0) {
                    this.fragment.currentItem = o_list.get(o_list.size() - 1);
                } else {
                    this.fragment.currentItem = (Listitem) this.fragment.items.get(this.fragment.itemIndex);
                }
            }
            this.fragment.titleBarView.setVisibility(View.VISIBLE);
            // loading is set before the reload so that the article-page branch below clears it
            // once the reloaded page finishes.
            this.fragment.loading = true;
            this.fragment.loadArticle();
        } else if (url.startsWith("data")) {
            // Other data: URLs reload the current item without touching the history list.
            this.fragment.titleBarView.setVisibility(View.VISIBLE);
            this.fragment.loadArticle();
        } else if (this.fragment.active && !"file:///android_asset/errorzh.html".equals(url) && this.fragment.webView != null) {
            // sqlEscapeString quotes the value so it can be placed inside the where clause; the
            // script gets it with backslashes and quotes escaped.
            if (DatabaseManager.getInstance().count("readitem", "n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(this.fragment.currentItem.n_mark))) <= 0) {
                this.fragment.webView.loadUrl("javascript:window.loadhtml.showHTML('" + String.valueOf(this.fragment.currentItem.n_mark).replace("\\", "\\\\").replace("'", "\\'") + "', '<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>'," + this.fragment.itemIndex + ");");
            }
            // The redraw is requested before the day/night style and the ready callback run on the
            // finished page.
            this.fragment.webView.postInvalidate();
            this.fragment.applyDayNightMode();
            this.fragment.onArticleReady();
            if (this.fragment.loading) {
                this.fragment.loading = false;
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Checks run in this order: the fragment's own override, video page and player links,
        // images, media, http and then link:. Returning true stops the WebView from loading the
        // URL.
        if (this.fragment.shouldOverrideUrl(url) || url.indexOf("//v.youku.com/v_show/id_") >= 0 || url.indexOf("player.youku.com/player.php/sid") >= 0) {
            return true;
        }
        if (url.endsWith(".jpg") || url.endsWith(".png")) {
            Intent intent = new Intent();
            intent.setClass(this.fragment.context, PicInfoActivity.class);
            // The clicked image URL is written into currentItem itself, so icon and other2 stay
            // changed after the viewer opens.
            this.fragment.currentItem.icon = url;
            this.fragment.currentItem.other2 = "araticle";
            intent.putExtra("item", this.fragment.currentItem);
            intent.putExtra("type", "2");
            this.fragment.startActivity(intent);
            return true;
        }
        if (url.startsWith("file")) {
            url = url.replace("file://", ApiConfig.baseUrl);
        }
        if (url.endsWith(".mp3") || url.endsWith(".mp4")) {
            return true;
        }
        if (url.startsWith("http")) {
            Intent i = new Intent();
            i.setAction(this.fragment.context.getResources().getString(R.string.web_page_action));
            i.putExtra("url", url);
            this.fragment.startActivity(i);
            return true;
        } else if (url.startsWith("link")) {
            return true;
        } else {
            // Any other scheme is left to the WebView to load.
            return false;
        }
    }
}
