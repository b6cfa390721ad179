// Stand-in for the location manager of AMap's old 2D map SDK (not served by any registry). It
// reports the position set by the same settings as com.amap.api.location.LocationManagerProxy,
// one fix per request, on the main thread, as an android.location.Location with extras "desc" and
// "citycode".
package com.amap.mapapi.location;

import android.app.Activity;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();

	public static LocationManagerProxy getInstance(Activity activity) {
		return new LocationManagerProxy();
	}

	/** The one provider this stand-in has. */
	public String getBestProvider(Criteria criteria, boolean enabledOnly) {
		return "lbs";
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			final LocationListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
		final Location location = com.amap.api.location.LocationManagerProxy.currentLocation(provider);
		if (location == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			public void run() {
				boolean registered;
				synchronized (listeners) {
					registered = listeners.contains(listener);
				}
				if (registered) {
					listener.onLocationChanged(location);
				}
			}
		});
	}

	public void removeUpdates(LocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
}
