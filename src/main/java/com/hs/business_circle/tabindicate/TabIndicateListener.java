package com.hs.business_circle.tabindicate;

/**
 * Told when a tab of a LibTabPageIndicator_Single is tapped: onTabSelected for a tab other than
 * the current one, onTabReselected for the current one.
 */
public interface TabIndicateListener {
	void onTabSelected(int position);

	void onTabReselected(int position);
}
