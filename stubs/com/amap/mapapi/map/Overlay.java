// Stand-in for Overlay of AMap's old 2D map SDK (not served by any registry): something drawn
// over a MapView.
package com.amap.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
