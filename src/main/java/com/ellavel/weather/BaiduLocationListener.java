/*
 * Handles location fixes for the change-city screen. A null fix sends empty message 0 on the
 * shared location handler. Otherwise the coordinates are saved, a new thread looks up the
 * province, and the client is stopped.
 */
package com.ellavel.weather;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ellavel.app.ShareApplication;
import com.utils.PerfHelper;

class BaiduLocationListener implements BDLocationListener {
	final ChangeCityActivity activity;
	private final LocationClient client;

	BaiduLocationListener(ChangeCityActivity changecityactivity,
			LocationClient locationclient) {
		super();
		this.activity = changecityactivity;
		this.client = locationclient;
	}

	public void onReceiveLocation(BDLocation bdlocation) {
		if (bdlocation == null) {
			ShareApplication.locationHandler.sendEmptyMessage(0);
		} else {
			// Saved as latitude then longitude, e.g. "39.9,116.4"; the lookup url uses the reverse
			// order.
			PerfHelper.setInfo(
					"p_location_setting",
					(new StringBuilder(String.valueOf(bdlocation.getLatitude())))
							.append(",")
							.toString()
							+ bdlocation.getLongitude());
			(new Thread(new ReverseGeocodeTask(this, bdlocation))).start();
			this.client.stop();
		}
	}

	public void onReceivePoi(BDLocation bdlocation) {
	}
}
