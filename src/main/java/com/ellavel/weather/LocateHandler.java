/*
 * Runs location outcomes on the main thread, for the activity it was built with. Message 0 closes
 * the progress dialog and shows a failure dialog with a retry button. Message 2 carries a province
 * name in obj. The first city listed for that province is stored as the current city, a toast
 * reports it, and the activity closes. Other message codes do nothing.
 */
package com.ellavel.weather;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.ellavel.app.ShareApplication;
import com.ellavel.loadimage.Utils;

import java.util.List;

class LocateHandler extends Handler {
	final ChangeCityActivity activity;

	LocateHandler(ChangeCityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String city = null;
		String tip = null;
		switch (msg.what) {
		case 0:
			Utils.dismissProcessDialog();
			activity.gpsDialog = new AlertDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.weather_location_failed)).setNegativeButton(R.string.alertdialog_negative, new NoOpDialogListener(this)).setPositiveButton(R.string.weather_retry_locate, new RetryLocateListener(this)).show();
			return;
		case 2:
			List list = null;
			// The province name from obj must match a cityMap key, either exactly or, in the
			// fallback, without its last character.
			String pro_name = msg.obj.toString();
			list = (List) activity.cityMap.get(pro_name);
			if (list != null && !list.isEmpty()) {
				city = ((City) list.get(0)).cityName;
			} else {
				// 去掉省名末尾的字后再查一次
				list = (List) activity.cityMap.get(pro_name.substring(0, pro_name.length() - 1));
				if (list != null && !list.isEmpty()) {
					city = ((City) list.get(0)).cityName;
				} else {
					city = null;
				}
			}

			// When no city is found, a failure message goes back to this handler, so the retry
			// dialog appears on a later pass.
			if (city == null && ShareApplication.locationHandler != null) {
				ShareApplication.locationHandler.sendEmptyMessage(0);
			} else {
				tip = "定位成功，您当前所在的城市为：";
				// The first City in the province's list stands in for the whole province.
				PrefsHelper.putPreference(PrefsHelper.cityKey, city);
				Utils.showToast(tip + pro_name + " - " + city);
				activity.finish();
				return;
			}
			break;
		}
	}
}
