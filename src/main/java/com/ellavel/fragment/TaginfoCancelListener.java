/*
 * Negative-button handler for the delete dialog: onClick is empty, so cancelling changes neither
 * list nor database while the AlertDialog closes itself.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

class TaginfoCancelListener implements
        android.content.DialogInterface.OnClickListener {
    final TaginfoLongClickListener parent;

    TaginfoCancelListener(TaginfoLongClickListener parent) {
        this.parent = parent;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
