/*
 * Deletes the Listitem stored as the clicked view's tag, first from the listitemfa table by its
 * n_mark and then from the adapter's list, and redraws the list.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;

class InfoListDeleteClickListener implements View.OnClickListener {

    final ZLinfoSinglerListFragment fragment;

    InfoListDeleteClickListener(ZLinfoSinglerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final Listitem tag = (Listitem) view.getTag();
        DatabaseManager.getInstance().delete("listitemfa", "n_mark=?", new String[] { tag.n_mark });
        // remove(Object) drops the first element equal to the tag; the database row is already
        // gone at this point.
        fragment.adapter.items.remove(tag);
        fragment.adapter.notifyDataSetChanged();
    }
}
