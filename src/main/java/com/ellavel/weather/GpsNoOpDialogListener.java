/*
 * Button listener for a change-city dialog whose click runs no code of its own.
 */
package com.ellavel.weather;

import android.content.DialogInterface;

class GpsNoOpDialogListener implements DialogInterface.OnClickListener {
	final ChangeCityActivity activity;

	GpsNoOpDialogListener(ChangeCityActivity changecityactivity) {
		super();
		this.activity = changecityactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
