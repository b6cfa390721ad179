// Stand-in for AMap's location manager (the AMap location SDK is not served by any registry; the
// real one locates the device by network and GPS). This one reports the position that a setting
// gives: system properties bc.location.lat, bc.location.lng, bc.location.desc and
// bc.location.citycode (defaults below). A latitude or longitude that is not a number means no fix:
// nothing is reported. Each request reports one fix on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/** The configured position, or null when the setting gives none. */
	public static AMapLocation currentLocation(String provider) {
		double lat, lng;
		try {
			lat = Double.parseDouble(System.getProperty("bc.location.lat", "39.9087"));
			lng = Double.parseDouble(System.getProperty("bc.location.lng", "116.3975"));
		} catch (NumberFormatException e) {
			return null;
		}
		AMapLocation location = new AMapLocation(provider);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		Bundle extras = new Bundle();
		extras.putString("desc", System.getProperty("bc.location.desc", "北京市东城区东长安街"));
		extras.putString("citycode", System.getProperty("bc.location.citycode", "010"));
		location.setExtras(extras);
		return location;
	}

	public void requestLocationUpdates(final String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
		final AMapLocation location = currentLocation(provider);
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

	public void removeUpdates(AMapLocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void destory() {
		synchronized (listeners) {
			listeners.clear();
		}
	}
}
