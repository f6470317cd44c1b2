/*
 * Negative-button handler for the delete dialog: onClick is empty, so cancelling leaves the list
 * and database unchanged while the AlertDialog closes itself.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

class SinglerListCancelListener implements
        android.content.DialogInterface.OnClickListener {
    final SinglerListLongClickListener parent;

    SinglerListCancelListener(SinglerListLongClickListener parent) {
        this.parent = parent;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
