/*
 * Negative-button handler for the delete dialog; its empty onClick leaves data unchanged while the
 * AlertDialog closes itself.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

class WQCancelListener implements android.content.DialogInterface.OnClickListener {
    final WQLongClickListener parent;

    WQCancelListener(WQLongClickListener parent) {
        this.parent = parent;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
