/*
 * On a long press, opens a confirmation dialog; its positive button runs SinglerListDeleteListener
 * on the pressed item and its negative button runs SinglerListCancelListener.
 */
package com.ellavel.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;

class SinglerListLongClickListener implements AdapterView.OnItemLongClickListener {
    final SinglerListFragment listFragment;

    SinglerListLongClickListener(SinglerListFragment fragment) {
        listFragment = fragment;
    }

    @Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
			long id) {
		// index is the raw ListView position, headers included; it is passed on unchanged, and the
		// delete listener subtracts the header count.
		final Listitem item = (Listitem) parent.getItemAtPosition(index);
		final int position = index;
		new AlertDialog.Builder(listFragment.getActivity())
				.setMessage("您确认要删除本条记录吗？")
				.setPositiveButton("确定",
						new SinglerListDeleteListener(this, position, item))
				.setNegativeButton("取消", new SinglerListCancelListener(this))
				.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
