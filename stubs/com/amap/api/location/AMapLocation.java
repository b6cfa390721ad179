// Stand-in for AMap's location fix (the AMap location SDK is not served by any registry). A plain
// android.location.Location whose extras carry "desc" (the address text) and "citycode".
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(String provider) {
		super(provider);
	}
}
