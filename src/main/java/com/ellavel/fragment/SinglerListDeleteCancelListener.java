/*
 * Cancel action of the delete confirmation; it leaves the row in place and lets the dialog close.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

class SinglerListDeleteCancelListener implements DialogInterface.OnClickListener {

	final SinglerListItemLongClickListener parent;

	SinglerListDeleteCancelListener(SinglerListItemLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
