/*
 * Deletes the tagged Listitem's listitemfa row by n_mark, then empties both columns and calls
 * loadFirstPage, so the waterfall is rebuilt from its first page rather than patched in place.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;

class WaterfallDeleteClickListener implements View.OnClickListener {
    final WaterfallPicFragment fragment;

    WaterfallDeleteClickListener(WaterfallPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onClick(View v) {
		Listitem item = (Listitem) v.getTag();
		DatabaseManager.getInstance().delete("listitemfa", "n_mark=?",
				new String[] { item.n_mark });
		this.fragment.leftColumn.removeAllViews();
		this.fragment.rightColumn.removeAllViews();
		this.fragment.loadFirstPage();
	}
}
