/*
 * When the shop list reports that its last item is visible, this listener passes the event on by
 * calling l() on that list.
 */
package com.hs.business_circle.fragment;

import com.hs.business_circle.widget.listviewrefesh.LoadMoreListener;

class NearbyLoadMoreListener implements LoadMoreListener {
	final NearbyShopsFragment fragment;

	NearbyLoadMoreListener(NearbyShopsFragment nearbyShopsFragment) {
		this.fragment = nearbyShopsFragment;
	}

	@Override
	public void onLastItemVisible() {
		fragment.shopList.l();
	}

}
