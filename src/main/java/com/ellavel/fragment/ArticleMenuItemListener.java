/*
 * Forwards a click on the menu item with id 1 to AraticleFragment.enableShiftHeldEmulation for the
 * fragment's WebView; other ids do nothing, and the click is never consumed.
 */
package com.ellavel.fragment;

import android.view.MenuItem;

class ArticleMenuItemListener implements MenuItem.OnMenuItemClickListener {

    final AraticleFragment fragment;

    ArticleMenuItemListener(AraticleFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 1) {
            AraticleFragment.enableShiftHeldEmulation(fragment.webView);
        }
        return false;
    }
}
