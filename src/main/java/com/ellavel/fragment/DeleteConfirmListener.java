package com.ellavel.fragment;

import android.content.DialogInterface;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final FavLongClickListener parent;
    private final Listitem item;
    private final int position;

    DeleteConfirmListener(FavLongClickListener parent, int i, Listitem listitem) {
        this.parent = parent;
        this.position = i;
        this.item = listitem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list position counts header views, so they are subtracted to get the data index. For
        // example, position 3 with one header removes items index 2.
        this.parent.fragment.adapter.items.remove(this.position - this.parent.fragment.listView.getHeaderViewsCount());
        this.parent.fragment.adapter.notifyDataSetChanged();
        DatabaseManager.getInstance().delete("listitemfa", "n_mark=?", new String[]{this.item.n_mark});
    }
}
