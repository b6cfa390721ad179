/*
 * Reports a location fix or a timeout to the caller.
 */
package com.hs.business_circle.e;

public interface LocationCallback {
	public void onLocationTimeout();
	public void onLocationReceived(String city, double lat, double lng);
}
