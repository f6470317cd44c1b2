/*
 * Stand-in for BDLocationListener of the Baidu location SDK (com.baidu.location), which no
 * repository serves. LocationClient here calls onReceiveLocation with each fix, or with null when
 * no location provider can be used; it has no points of interest to report.
 */
package com.baidu.location;

/**
 * Receives what a LocationClient finds.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
