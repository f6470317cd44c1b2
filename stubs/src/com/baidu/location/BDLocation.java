/*
 * Stand-in for BDLocation of the Baidu location SDK (com.baidu.location), which no repository
 * serves. Holds a fix that LocationClient here took from android.location.LocationManager.
 */
package com.baidu.location;

/**
 * A position in degrees.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
