// Stand-in for MapActivity of AMap's old 2D map SDK (not served by any registry; the real one
// drives the map engine of the MapViews it holds). Here it is a plain Activity.
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
