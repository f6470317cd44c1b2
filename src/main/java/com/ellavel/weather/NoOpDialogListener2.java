package com.ellavel.weather;

import android.content.DialogInterface;

class NoOpDialogListener2 implements DialogInterface.OnClickListener {
	final ChangeCityActivity activity;

	NoOpDialogListener2(ChangeCityActivity changecityactivity) {
		super();
		this.activity = changecityactivity;
	}

	/**
	 * The click does nothing beyond the dialog's own behavior.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
