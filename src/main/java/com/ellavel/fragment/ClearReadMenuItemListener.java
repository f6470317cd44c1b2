/*
 * For the menu item with id 2, deletes the current item's readitem rows by n_mark and empties the
 * web view. Returning false leaves the click unconsumed, so normal menu handling still runs.
 */
package com.ellavel.fragment;

import android.view.MenuItem;

import com.ellavel.dao.DatabaseManager;

class ClearReadMenuItemListener implements MenuItem.OnMenuItemClickListener {
	
	final GuanlianAraticleFragment fragment;
	
	ClearReadMenuItemListener(GuanlianAraticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		if (menuItem.getItemId() == 2) {
			DatabaseManager
					.getInstance()
					.delete("readitem", "n_mark=?",
							new String[] { fragment.currentItem.n_mark });
			// A failure while clearing the cache or history is only printed, so the empty loadData
			// below still runs.
			try {
				fragment.webView.clearCache(false);
				fragment.webView.clearHistory();
			} catch (Exception e) {
				e.printStackTrace();
			}
			fragment.webView.loadData("", "", "");
		}
		return false;
	}
}
