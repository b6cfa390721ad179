/*
 * Acts on location lookup results for the map screen. Message 1 places a marker for the shared
 * location and centres the map on it at zoom 13. Message 2 shows a failure toast and closes the
 * screen. Other codes only reach the base handler.
 */
package com.hs.business_circle.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.hs.business_circle.R;
import com.hs.business_circle.e.ItemOverlay;

class MyLocationHandler extends Handler {

	final TTChatMyLocationMapActivity activity;

	MyLocationHandler(TTChatMyLocationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Message 1 needs sharedLocation to be set before it is sent, because it is read here
			// without a null check.
			activity.latitude = TTChatMyLocationMapActivity.sharedLocation.getLatitude();
			activity.longitude = TTChatMyLocationMapActivity.sharedLocation
					.getLongitude();
			// GeoPoint takes microdegrees, so degrees are scaled by 1E6 and truncated. For
			// example, 39.9 becomes 39900000.
			activity.geoPoint = new GeoPoint((int) (activity.latitude * 1E6),
					(int) (activity.longitude * 1E6));
			final ItemOverlay itemOverlay = new ItemOverlay(activity,
					activity.arrowDrawable);
			itemOverlay.setOnFocusChangeListener(activity.mapListener);
			final OverlayItem item = new OverlayItem(
					activity.geoPoint,
					activity.getString(R.string.my_location_tip),
					TTChatMyLocationMapActivity.sharedLocation.getAddress());
			itemOverlay.addOverlayItem(item);
			// Calls onTap on the single item at index 0, so the marker is treated as selected
			// without a user tap.
			itemOverlay.onTap(0);
			Log.i("info", "mmaoview=" + activity.mapView);
			Log.i("info", "mmaoview=" + activity.mapView.getOverlays());
			if (activity.mapView.getOverlays() != null) {
				activity.mapView.getOverlays().add(itemOverlay);
			}
			activity.mapView.setBuiltInZoomControls(true);
			activity.mapView.getController().animateTo(activity.geoPoint);
			activity.mapView.getController().setZoom(13);
			// The switcher moves to child 1 only after the overlay and camera are set up.
			activity.viewSwitcher.setDisplayedChild(1);
			break;
		case 2:

			Toast.makeText(activity,
					activity.getString(R.string.get_location_failed),
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		}

		super.handleMessage(msg);
	}
}
