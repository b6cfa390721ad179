package com.hs.business_circle.activity;

import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.a_2;
import com.amap.mapapi.map.b;
import com.amap.mapapi.map.k;
import com.hs.business_circle.R;

class MyLocationOverlayTapListener implements b {

	final TTChatMyLocationMapActivity activity;

	MyLocationOverlayTapListener(TTChatMyLocationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(a_2 overlay, OverlayItem item) {
		// A null item is ignored. Layout params are updated before locationView is shown.
		if (item != null) {
			k lp = (k) activity.locationView
					.getLayoutParams();
			lp.b = item.c();
			TextView locationTextView = (TextView) activity.locationView
					.findViewById(R.id.current_local_textview);
			// A null or empty item.b() hides the text view, while locationView itself still
			// becomes visible.
			if (item.b() == null || item.b().length() == 0) {
				locationTextView.setVisibility(View.GONE);
			} else {
				locationTextView.setVisibility(View.VISIBLE);
				locationTextView.setText(item.b());
			}
			activity.mapView.updateViewLayout(
					activity.locationView, lp);
			activity.locationView.setVisibility(View.VISIBLE);
		}
	}
}
