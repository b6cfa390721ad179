package com.hs.business_circle.widget.listviewrefesh;

/**
 * Told when a PullToRefreshListView starts refreshing; call its onRefreshComplete (k) when done.
 */
public interface PullRefreshListener {
	void onRefresh(RefreshEvent event);
}
