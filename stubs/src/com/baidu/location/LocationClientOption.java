/*
 * Stand-in for LocationClientOption of the Baidu location SDK (com.baidu.location), which no
 * repository serves. LocationClient here hands on to android.location.LocationManager and uses
 * the options that mean something to it.
 */
package com.baidu.location;

/**
 * How a LocationClient locates.
 */
public class LocationClientOption {

	boolean openGps;
	/** Time between fixes, in ms. */
	int scanSpan;

	/**
	 * Whether the GPS provider is asked as well as the network one.
	 */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/**
	 * Fixes come from the device in WGS84 degrees; they are converted to no other system.
	 */
	public void setCoorType(String coorType) {
	}

	/**
	 * All the providers in use are asked at once and every fix is reported, so there is no order
	 * to set.
	 */
	public void setPriority(int priority) {
	}

	/**
	 * The name is meant for Baidu's location servers, which are not asked.
	 */
	public void setProdName(String prodName) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
