package com.hs.business_circle.widget.listviewrefesh;

/**
 * Told when scrolling of a PullToRefreshListView stops with its last item in view.
 */
public interface LoadMoreListener {
	void onLastItemVisible();
}
