/*
 * Restores the article web view's scroll position when the current item has a favourite row. It
 * looks in listitemfa for an n_mark equal to the nid plus _tag. For show_type 10 it then scrolls
 * to the offset that toScrollOffset derives from the value stored under article_mark_ plus the
 * nid.
 */
package com.ellavel.fragment;

import android.database.DatabaseUtils;

import com.ellavel.dao.DatabaseManager;
import com.utils.PerfHelper;

class RestoreScrollRunnable implements Runnable {
    final AraticleFragment fragment;

    RestoreScrollRunnable(AraticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        System.out.println(this.fragment.currentItem.n_mark + "===" + this.fragment.currentItem.show_type);
        if (this.fragment.webView != null) {
            String mark = this.fragment.currentItem.nid + "_tag";
            // sqlEscapeString quotes the mark, so nid 42 gives the clause n_mark='42_tag'. A count
            // above zero means a favourite row exists.
            if (DatabaseManager.getInstance().count("listitemfa", "n_mark=" + DatabaseUtils.sqlEscapeString(mark)) > 0) {
                // Any other show_type leaves the view where it is.
                if ("10".equals(this.fragment.currentItem.show_type)) {
                    int position = PerfHelper.getIntData("article_mark_" + this.fragment.currentItem.nid);
                    this.fragment.webView.scrollTo(0, this.fragment.toScrollOffset(position));
                }
            }
        }
    }
}
