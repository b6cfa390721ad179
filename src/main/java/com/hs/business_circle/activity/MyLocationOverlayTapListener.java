/*
 * When a marker gains focus, moves the activity's location bubble onto that marker's point and
 * fills the bubble's text from the item's snippet. The bubble's MapView.LayoutParams carry the
 * anchor point, and updateViewLayout applies the new position.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;
import com.hs.business_circle.R;

class MyLocationOverlayTapListener implements ItemizedOverlay.OnFocusChangeListener {

	final TTChatMyLocationMapActivity activity;

	MyLocationOverlayTapListener(TTChatMyLocationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChanged(ItemizedOverlay overlay, OverlayItem item) {
		// A null item leaves the bubble as it is.
		if (item != null) {
			MapView.LayoutParams lp = (MapView.LayoutParams) activity.locationView
					.getLayoutParams();
			// The layout params object is changed in place, then passed back through
			// updateViewLayout below.
			lp.point = item.getPoint();
			TextView locationTextView = (TextView) activity.locationView
					.findViewById(R.id.current_local_textview);
			// A null or empty item.getSnippet() hides the text view, while locationView itself still
			// becomes visible.
			if (item.getSnippet() == null || item.getSnippet().length() == 0) {
				locationTextView.setVisibility(View.GONE);
			} else {
				locationTextView.setVisibility(View.VISIBLE);
				locationTextView.setText(item.getSnippet());
			}
			activity.mapView.updateViewLayout(
					activity.locationView, lp);
			activity.locationView.setVisibility(View.VISIBLE);
		}
	}
}
