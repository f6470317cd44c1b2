/*
 * On a long press, opens a confirmation dialog whose positive button runs YdphbDeleteListener on
 * the pressed item and whose negative button runs YdphbCancelListener.
 */
package com.ellavel.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;

class YdphbLongClickListener implements AdapterView.OnItemLongClickListener {
    final YdphbListFragment fragment;

    YdphbLongClickListener(YdphbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
			long id) {
		// index is the raw ListView position, headers included; the delete listener subtracts the
		// header count.
		final Listitem item = (Listitem) parent.getItemAtPosition(index);
		final int position = index;
		new AlertDialog.Builder(fragment.getActivity())
				.setMessage("您确认要删除本条记录吗？")
				.setPositiveButton("确定",
						new YdphbDeleteListener(this, position, item))
				.setNegativeButton("取消", new YdphbCancelListener(this))
				.show();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
