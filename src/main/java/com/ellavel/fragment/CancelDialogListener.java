/*
 * Handles the negative button of the delete dialog. Its click does nothing, so the dialog closes
 * and the item stays in place.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final FavLongClickListener parent;

    CancelDialogListener(FavLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
