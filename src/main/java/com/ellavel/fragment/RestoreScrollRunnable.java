package com.ellavel.fragment;

import android.database.DatabaseUtils;

import com.ellavel.dao.DatabaseManager;
import com.utils.PerfHelper;

/**
 * Restores the saved scroll position of the current article.
 */
class RestoreScrollRunnable implements Runnable {
    final AraticleFragment fragment;

    RestoreScrollRunnable(AraticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        StringBuilder append = new StringBuilder(String.valueOf(this.fragment.currentItem.n_mark)).append("===");
        String str = this.fragment.currentItem.show_type;
        System.out.println(append.append(str).toString());
        if (this.fragment.webView != null) {
            StringBuilder sb = new StringBuilder("n_mark=");
            String mark = new StringBuilder().append(this.fragment.currentItem.nid).append("_tag").toString();
            // This applies only to items stored in listitemfa under nid+"_tag" (nid 42 gives
            // "42_tag") with show_type "10". The value stored under "article_mark_"+nid is
            // converted by toScrollOffset before scrolling.
            if (DatabaseManager.getInstance().count("listitemfa", sb.append(DatabaseUtils.sqlEscapeString(mark)).toString()) > 0) {
                String showtype = this.fragment.currentItem.show_type;
                if ("10".equals(showtype)) {
                    int position = PerfHelper.getIntData("article_mark_" + this.fragment.currentItem.nid);
                    this.fragment.webView.scrollTo(0, this.fragment.toScrollOffset(position));
                }
            }
        }
    }
}
