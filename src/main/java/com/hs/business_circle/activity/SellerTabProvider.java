/*
 * Supplies the tab bar with its count, icons and titles from the activity's tabTitles and tabIcons
 * arrays. The count comes from tabTitles, and titles are string resource ids resolved through
 * getString.
 */
package com.hs.business_circle.activity;

import com.hs.business_circle.tabindicate.TabAdapter;

class SellerTabProvider implements TabAdapter {

	final SellerTabActivity activity;

	SellerTabProvider(SellerTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.tabTitles.length;
	}

	@Override
	public int getIconRes(int pos) {
		return activity.tabIcons[pos];
	}

	@Override
	public String getTitle(int pos) {
		return activity.getString(activity.tabTitles[pos]);
	}
}
