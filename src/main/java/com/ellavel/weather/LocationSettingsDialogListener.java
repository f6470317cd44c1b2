/*
 * Opens the system location source settings from a dialog button, started for result with request
 * code 0, so the change-city activity's onActivityResult is called on return.
 */
package com.ellavel.weather;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
	final ChangeCityActivity activity;

	LocationSettingsDialogListener(ChangeCityActivity changecityactivity) {
		super();
		this.activity = changecityactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		if (this.activity.gpsDialog.isShowing()) {
			this.activity.gpsDialog.dismiss();
			this.activity.gpsDialog = null;
		}
		Intent intent = new Intent();
		intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
		this.activity.startActivityForResult(intent, 0);
	}
}
