/*
 * Receives platform location fixes. On each fix it sends the longitude and latitude to
 * WeatherApi.queryProvince through activity.url and then removes itself from updates. If either
 * call throws, it posts message 0 to the shared handler, which shows the location-failure dialog.
 * The status callbacks do nothing.
 */
package com.ellavel.weather;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.ellavel.app.ShareApplication;

class CityLocationListener implements LocationListener {
	final ChangeCityActivity activity;

	CityLocationListener(ChangeCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		try {
			WeatherApi.queryProvince(activity.url + location.getLongitude() + "," + location.getLatitude());
			activity.locationManager.removeUpdates(activity.locationListener);
		} catch (Exception e) {
			e.printStackTrace();
			if (ShareApplication.locationHandler != null)
				ShareApplication.locationHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
}
