/*
 * After the user confirms, removes the long-pressed row from the adapter list and then deletes its
 * listitemfa record by n_mark.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;

class SinglerListDeleteConfirmListener implements DialogInterface.OnClickListener {
	private final int position;
	private final Listitem item;

	final SinglerListItemLongClickListener parent;

	SinglerListDeleteConfirmListener(SinglerListItemLongClickListener parent, int position, Listitem item) {
		this.parent = parent;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// position counts header views; with two headers, position 5 removes items[3]. Memory is
		// changed before the database.
		parent.fragment.adapter.items.remove(position - parent.fragment.listView.getHeaderViewsCount());
		parent.fragment.adapter.notifyDataSetChanged();
		DatabaseManager.getInstance().delete("listitemfa", "n_mark=?",
				new String[] { item.n_mark });
	}
}
