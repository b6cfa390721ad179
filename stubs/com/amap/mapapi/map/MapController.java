// Stand-in for MapController of AMap's old 2D map SDK (not served by any registry): moves the
// centre and sets the zoom level of its MapView.
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.requestLayout();
		mapView.invalidate();
	}

	public int setZoom(int level) {
		mapView.zoom = Math.max(1, Math.min(level, 20));
		mapView.requestLayout();
		mapView.invalidate();
		return mapView.zoom;
	}
}
