/*
 * On its own thread, asks the server for the province at a location by appending
 * "longitude,latitude" to the activity's url. The answer arrives as location handler messages;
 * errors are only printed.
 */
package com.ellavel.weather;

import com.baidu.location.BDLocation;

class ReverseGeocodeTask implements Runnable {
	final BaiduLocationListener listener;
	private final BDLocation location;

	ReverseGeocodeTask(BaiduLocationListener baidulocationlistener,
			BDLocation bdlocation) {
		super();
		this.listener = baidulocationlistener;
		this.location = bdlocation;
	}

	public void run() {
		try {
			WeatherApi.queryProvince((new StringBuilder(String
					.valueOf(listener.activity.url))).append(
					location.getLongitude()).append(",").append(location.getLatitude())
					.toString());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
