// Stand-in for OverlayItem of AMap's old 2D map SDK (not served by any registry): a marked point
// with a snippet (the title is not shown here).
package com.amap.mapapi.core;

public class OverlayItem {
	private final GeoPoint point;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getSnippet() {
		return snippet;
	}
}
