/*
 * Deletes the favourite whose Listitem is stored as the clicked view's tag. It removes the row
 * from listitemfa by n_mark, then removes the item from the adapter's list, then refreshes the
 * list.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;

class FavSinglerDeleteClickListener implements View.OnClickListener {
    final FavSinglerListFragment fragment;

    FavSinglerDeleteClickListener(FavSinglerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Listitem item = (Listitem) view.getTag();
        DatabaseManager.getInstance().delete("listitemfa", "n_mark=?", new String[]{item.n_mark});
        // Removal is by object, not by position, so header views don't shift which item goes.
        this.fragment.adapter.items.remove(item);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
