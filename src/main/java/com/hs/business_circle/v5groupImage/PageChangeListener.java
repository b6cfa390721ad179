/*
 * Follows the pager for TTBrowseLargeImgActivity: each newly selected page's position goes into
 * the activity's index, which SaveClickListener reads to find the page to save, and the counter
 * text is rewritten while the static image list is set.
 */
package com.hs.business_circle.v5groupImage;

import android.support.v4.view.ViewPager;

/** Keeps the browser's index and its "n/total" counter on the page shown. */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final TTBrowseLargeImgActivity activity;

	PageChangeListener(TTBrowseLargeImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.index = position;
		if (TTBrowseLargeImgActivity.images != null) {
			// Position is 0-based, so the third of five pages shows 3/5.
			activity.imageNumber.setText((position + 1) + "/" + TTBrowseLargeImgActivity.images.size());
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
