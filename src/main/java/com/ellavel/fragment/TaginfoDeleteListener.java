/*
 * Confirms a delete: removes the long-pressed item from the adapter list, refreshes the list, then
 * deletes the listitemfa row matching the item's n_mark.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;

class TaginfoDeleteListener implements
        android.content.DialogInterface.OnClickListener {
    private final int position;
    private final Listitem item;
    final TaginfoLongClickListener parent;

    TaginfoDeleteListener(TaginfoLongClickListener parent, int position,
            Listitem item) {
        this.parent = parent;
        this.position = position;
        this.item = item;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		// position counts header views, so subtracting getHeaderViewsCount gives the list index;
		// position 4 with two headers removes items[2].
		this.parent.fragment.adapter.items.remove(this.position
				- this.parent.fragment.listView.getHeaderViewsCount());
		this.parent.fragment.adapter.notifyDataSetChanged();
		DatabaseManager.getInstance().delete("listitemfa", "n_mark=?",
				new String[] { this.item.n_mark });
	}
}
