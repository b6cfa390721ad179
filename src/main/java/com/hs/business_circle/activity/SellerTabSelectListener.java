/*
 * Forwards tab selections from the tab indicator to the activity's selectTab. Reselecting the
 * current tab does nothing.
 */
package com.hs.business_circle.activity;

import com.hs.business_circle.tabindicate.TabIndicateListener;

class SellerTabSelectListener implements TabIndicateListener {

	final SellerTabActivity activity;

	SellerTabSelectListener(SellerTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int position) {
		activity.selectTab(position);
	}

	@Override
	public void onTabReselected(int position) {
	}
}
