/*
 * Listener for the failure dialog's negative button. It does nothing, so the only effect of the
 * tap is the dialog's own dismissal.
 */
package com.ellavel.weather;

import android.content.DialogInterface;

class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {
	final LocateHandler handler;

	NoOpDialogListener(LocateHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
