package com.hs.business_circle.tabindicate;

/**
 * Supplies the tabs of a LibTabPageIndicator_Single: their count, titles and icon resources.
 */
public interface TabAdapter {
	int getCount();

	String getTitle(int position);

	int getIconRes(int position);
}
