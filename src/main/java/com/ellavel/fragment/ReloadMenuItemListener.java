/*
 * For the menu item with id 1, passes the fragment's web view to the static
 * enableShiftHeldEmulation, and returns false so the click is not consumed.
 */
package com.ellavel.fragment;

import android.view.MenuItem;

class ReloadMenuItemListener implements MenuItem.OnMenuItemClickListener {
	
	final GuanlianAraticleFragment fragment;
	
	ReloadMenuItemListener(GuanlianAraticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		if (menuItem.getItemId() == 1) {
			GuanlianAraticleFragment.enableShiftHeldEmulation(fragment.webView);
		}
		return false;
	}
}
