/*
 * Reads the Listitem from the clicked view's tag, deletes its listitemfa row by n_mark, then
 * removes it from the adapter list and refreshes the list.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;

class TaginfoDeleteClickListener implements View.OnClickListener {
    final TaginfoSinglerListFragment fragment;

    TaginfoDeleteClickListener(TaginfoSinglerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onClick(View v) {
		Listitem item = (Listitem) v.getTag();
		DatabaseManager.getInstance().delete("listitemfa", "n_mark=?",
				new String[] { item.n_mark });
		// Removal is by object, not index, so header views need no offset; the first element equal
		// to item is removed.
		this.fragment.adapter.items.remove(item);
		this.fragment.adapter.notifyDataSetChanged();
	}
}
