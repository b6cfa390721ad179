package com.hs.business_circle.view;

/**
 * Told by an XListView when the user pulls the list down at its top (refresh) or up at its end
 * (load more).
 */
public interface XListViewListener {

	void onRefresh();

	void onLoadMore();
}
