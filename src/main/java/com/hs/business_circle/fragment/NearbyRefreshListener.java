/*
 * Pull-to-refresh handler for the nearby shops list: it stamps the list's last-updated label with
 * the current date and time, then requests more shops at the stored coordinates.
 */
package com.hs.business_circle.fragment;

import android.text.format.DateUtils;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.widget.listviewrefesh.PullRefreshListener;
import com.hs.business_circle.widget.listviewrefesh.RefreshEvent;

class NearbyRefreshListener implements PullRefreshListener {
	final NearbyShopsFragment fragment;

	NearbyRefreshListener(NearbyShopsFragment nearbyShopsFragment) {
		this.fragment = nearbyShopsFragment;
	}

	/**
	 * page is incremented and stored back in the fragment before the request, and append is true.
	 * So a pull made while page is 1 requests page 2 and adds its rows after the existing ones.
	 */
	@Override
	public void onRefresh(RefreshEvent event) {
		fragment.shopList.setLastUpdatedLabel(DateUtils.formatDateTime(
				BCApplication.getInstance(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL));
		// radius 100, page size 20
		fragment.loadShops(fragment.latitude, fragment.longitude, 100, ++fragment.page,
				20, true);
	}

}
