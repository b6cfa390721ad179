/*
 * Requests location updates from the map library's location proxy and forwards each fix to a
 * registered LocationCallback. start registers for updates and also posts this object on the
 * handler to run after timeoutMillis. When that runs, it reports a timeout and stops, but only if
 * no fix has arrived by then. stop unregisters the updates, releases the proxy and cancels the
 * pending timeout. The callback must be set with setListener before fixes arrive, or those fixes
 * are recorded but not reported.
 */
package com.hs.business_circle.e;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public class LocationHelper implements AMapLocationListener, Runnable {

	private Context context;
	private Handler handler;
	private AMapLocation lastLocation;
	private LocationCallback listener;
	private LocationManagerProxy locationClient = null;
	/**
	 * Milliseconds to wait for a first fix before run reports a timeout.
	 */
	private long timeoutMillis = 12000;
	/**
	 * Minimum time between updates, passed to requestLocationUpdates along with a minimum distance
	 * of 10.
	 */
	private long intervalMillis = 5000;

	public LocationHelper(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void start() {

		locationClient = LocationManagerProxy.getInstance(context);
		locationClient.requestLocationUpdates(
				"lbs", intervalMillis, 10, this);
		// report a timeout if no location has arrived after timeoutMillis
		handler.postDelayed(this, timeoutMillis);
	}

	@Override
	public void onLocationChanged(Location location) {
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

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			// Recording the fix is what later stops run from reporting a timeout.
			lastLocation = location;
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			String desc = "";
			Bundle locBundle = location.getExtras();
			if (locBundle != null) {
				// The first callback argument comes from the desc extra. If there are no extras,
				// it stays an empty string.
				desc = locBundle.getString("desc");
			}
			if (listener != null)
				listener.onLocationReceived(desc, geoLat, geoLng);
		}

	}

	public void setListener(LocationCallback listener) {
		this.listener = listener;
	}

	/**
	 * 销毁定位
	 */
	public void stop() {
		if (locationClient != null) {
			locationClient.removeUpdates(this);
			locationClient.destory();
			// Removing the posted runnable stops a late timeout from firing after an explicit
			// stop.
			handler.removeCallbacks(this);
		}
		locationClient = null;

	}

	@Override
	public void run() {
		// If a fix has already arrived, run does nothing and updates keep coming until stop is
		// called.
		if (lastLocation == null) {
			if (listener != null) {
				listener.onLocationTimeout();
			}
			stop();
		}

	}
}
