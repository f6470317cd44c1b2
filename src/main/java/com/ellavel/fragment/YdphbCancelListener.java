/*
 * Negative-button handler for the delete dialog; its empty onClick changes no data while the
 * AlertDialog closes itself.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

class YdphbCancelListener implements
        android.content.DialogInterface.OnClickListener {
    final YdphbLongClickListener parent;

    YdphbCancelListener(YdphbLongClickListener parent) {
        this.parent = parent;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
