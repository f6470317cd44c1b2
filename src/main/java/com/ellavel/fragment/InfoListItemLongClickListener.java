/*
 * On a long press, shows a confirmation dialog for the row. Confirming deletes the row through
 * InfoListDeleteConfirmListener, and cancelling leaves it in place.
 */
package com.ellavel.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;

/*
 * 长按列表删除
 */
class InfoListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ZLinfoSinglerListFragment fragment;

    InfoListItemLongClickListener(ZLinfoSinglerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item and the raw position are captured now; the confirm listener subtracts header
        // views only when the user confirms.
        final Listitem itemO = (Listitem) parent.getItemAtPosition(position);
        new AlertDialog.Builder(fragment.getActivity())
            .setMessage("您确认要删除本条记录吗？")
            .setPositiveButton("确定", new InfoListDeleteConfirmListener(this, position, itemO))
            .setNegativeButton("取消", new InfoListDeleteCancelListener(this)).show();

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

}
