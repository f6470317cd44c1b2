/*
 * Handles the menu item with id 2 by deleting the current article's read record and blanking the
 * fragment's WebView; any other id does nothing.
 */
package com.ellavel.fragment;

import android.view.MenuItem;

import com.ellavel.dao.DatabaseManager;

class ArticleClearMenuItemListener implements MenuItem.OnMenuItemClickListener {

    final AraticleFragment fragment;

    ArticleClearMenuItemListener(AraticleFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 2) {
            // Deletes every readitem row whose n_mark matches the current item, so currentItem
            // must be set whenever this menu is used.
            DatabaseManager.getInstance().delete("readitem", "n_mark=?",
                    new String[] { fragment.currentItem.n_mark });
            try {
                // Passing false clears only the in-memory cache and leaves the disk cache files in
                // place.
                fragment.webView.clearCache(false);
                fragment.webView.clearHistory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.webView.loadData("", "", "");
        }
        // Returning false leaves the click unconsumed, so normal menu handling still runs after
        // this one.
        return false;
    }
}
