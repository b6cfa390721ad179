/*
 * Forwards each Android LocationListener callback to a delegate listener, and does nothing while
 * that delegate is null.
 */
package com.hs.business_circle.e;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class LocationListenerProxy implements LocationListener {
	/**
	 * The target of every forwarded call. Each method checks it for null before calling it.
	 */
	private LocationListener delegate;

	@Override
	public void onLocationChanged(Location location) {
		if (delegate != null) {
			delegate.onLocationChanged(location);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (delegate != null) {
			delegate.onProviderDisabled(provider);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		if (delegate != null) {
			delegate.onProviderEnabled(provider);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		if (delegate != null) {
			delegate.onStatusChanged(provider, status, extras);
		}
	}

}
