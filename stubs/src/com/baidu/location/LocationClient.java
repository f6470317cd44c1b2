/*
 * Stand-in for LocationClient of the Baidu location SDK (com.baidu.location), which no repository
 * serves. It really locates by handing on to android.location.LocationManager: the last known fix
 * and then updates from the network provider and, when the option opens it, the GPS provider.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Between start and stop, reports each fix to the registered listeners on the main thread. When
 * no provider can be used, it reports null once.
 */
public class LocationClient implements LocationListener {

	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Asks the providers for updates and reports the newest last known fix among them, after
	 * start returns. A provider that is off or not permitted is left out.
	 */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		List<String> providers = new ArrayList<String>();
		if (option.openGps) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		providers.add(LocationManager.NETWORK_PROVIDER);
		Location last = null;
		boolean asked = false;
		for (String provider : providers) {
			try {
				if (!manager.isProviderEnabled(provider)) {
					continue;
				}
				manager.requestLocationUpdates(provider, option.scanSpan, 0, this, Looper.getMainLooper());
				asked = true;
				Location known = manager.getLastKnownLocation(provider);
				if (known != null && (last == null || known.getTime() > last.getTime())) {
					last = known;
				}
			} catch (SecurityException e) {
				// Location permission not granted: this provider cannot be used.
			} catch (IllegalArgumentException e) {
				// The device has no such provider.
			}
		}
		if (last != null || !asked) {
			final Location found = last;
			handler.post(new Runnable() {
				public void run() {
					report(found);
				}
			});
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(this);
		handler.removeCallbacksAndMessages(null);
	}

	private void report(Location location) {
		if (!started) {
			return;
		}
		BDLocation bdLocation = location == null ? null
				: new BDLocation(location.getLatitude(), location.getLongitude());
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(bdLocation);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		report(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
