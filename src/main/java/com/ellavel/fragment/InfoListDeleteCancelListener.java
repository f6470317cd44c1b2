/*
 * Cancel button of the delete confirmation; it does nothing, so the dialog simply closes and the
 * row stays.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

class InfoListDeleteCancelListener implements DialogInterface.OnClickListener {

    final InfoListItemLongClickListener parent;

    InfoListDeleteCancelListener(InfoListItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
