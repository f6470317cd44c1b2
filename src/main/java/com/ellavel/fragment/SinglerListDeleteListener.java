/*
 * Confirms a delete: drops the long-pressed item from the adapter list, refreshes the list, then
 * deletes the listitemfa row that has that item's n_mark.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;

class SinglerListDeleteListener implements
        android.content.DialogInterface.OnClickListener {
    private final int position;
    private final Listitem item;
    final SinglerListLongClickListener parent;

    SinglerListDeleteListener(SinglerListLongClickListener parent,
            int position, Listitem item) {
        this.parent = parent;
        this.position = position;
        this.item = item;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		// position is a raw ListView position, so subtracting the header count gives the list
		// index; position 3 with one header removes items[2].
		this.parent.listFragment.adapter.items.remove(this.position
				- this.parent.listFragment.listView.getHeaderViewsCount());
		this.parent.listFragment.adapter.notifyDataSetChanged();
		DatabaseManager.getInstance().delete("listitemfa", "n_mark=?",
				new String[] { this.item.n_mark });
	}
}
