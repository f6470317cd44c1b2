/*
 * After confirmation, removes one row from the adapter list by its position and deletes its
 * listitemfa record by n_mark.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;

class InfoListDeleteConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Raw ListView position, which still counts header views.
     */
    private final int position;
    private final Listitem item;

    final InfoListItemLongClickListener parent;

    InfoListDeleteConfirmListener(InfoListItemLongClickListener parent, int position, Listitem item) {
        this.parent = parent;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Subtracting the header count gives the adapter index; with one header, position 3
        // removes items[2]. The list is changed before the database.
        parent.fragment.adapter.items.remove(position - parent.fragment.listView.getHeaderViewsCount());
        parent.fragment.adapter.notifyDataSetChanged();
        DatabaseManager.getInstance().delete("listitemfa", "n_mark=?", new String[] { item.n_mark });
    }
}
