/*
 * On a long press, opens a confirmation dialog whose positive button runs WQDeleteListener on the
 * pressed item and whose negative button runs WQCancelListener.
 */
package com.ellavel.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;

class WQLongClickListener implements AdapterView.OnItemLongClickListener {
    final WQListFragment fragment;

    WQLongClickListener(WQListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
			long id) {
		// index is the raw ListView position, headers included; WQDeleteListener subtracts the
		// header count later.
		final Listitem item = (Listitem) parent.getItemAtPosition(index);
		final int position = index;
		new AlertDialog.Builder(this.fragment.getActivity())
				.setMessage("您确认要删除本条记录吗？")
				.setPositiveButton("确定",
						new WQDeleteListener(this, position, item))
				.setNegativeButton("取消", new WQCancelListener(this))
				.show();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
