/*
 * Opens the map for the shown shop only when shopDetails, its latitude and its longitude are all
 * non-null; otherwise the tap does nothing.
 */
package com.hs.business_circle.activity;

import android.view.View;

class LocationClickListener implements View.OnClickListener {
	final MobileDetailsActivity activity;

	LocationClickListener(MobileDetailsActivity activity1) {
		activity = activity1;
	}

	public void onClick(View view) {
		if (activity.shopDetails != null && activity.shopDetails.getLocation_lat() != null && activity.shopDetails.getLocation_lng() != null) {
			activity.openMap(activity.shopDetails);
		}
	}
}
