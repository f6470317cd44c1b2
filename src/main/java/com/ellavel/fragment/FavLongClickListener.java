/*
 * On a long press in the favourites list, asks the user to confirm deleting the pressed item. The
 * confirm button's DeleteConfirmListener removes it from the adapter and from the listitemfa
 * table, and the cancel button leaves everything unchanged.
 */
package com.ellavel.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;

class FavLongClickListener implements AdapterView.OnItemLongClickListener {
    final FavSinglerListFragment fragment;

    FavLongClickListener(FavSinglerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The raw list position, which counts headers, is used both here and in the delete
        // listener, which subtracts the header count itself.
        Listitem item = (Listitem) adapterView.getItemAtPosition(position);
        new AlertDialog.Builder(this.fragment.getActivity()).setMessage("您确认要删除本条记录吗？").setPositiveButton("确定", new DeleteConfirmListener(this, position, item)).setNegativeButton("取消", new CancelDialogListener(this)).show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
