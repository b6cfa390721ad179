/*
 * Applies a search response to the screen. It hides the progress bar, parses the JSON into a new
 * order list on the activity, and shows either the empty view or the result list with a fresh
 * adapter.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.adapter.OrderListAdapter;
import com.hs.business_circle.entities.OrderModeList;

class SearchResultUpdater implements Runnable {

	final SearchActivity activity;

	private final String json;

	SearchResultUpdater(SearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		activity.progressBar.setVisibility(View.GONE);
		// A new list replaces the previous one, so earlier results are discarded before parsing.
		activity.orderModeList = new OrderModeList();
		activity.orderModeList.parserJson(json);
		// A null list after parsing is treated the same as an empty one.
		if (activity.orderModeList.orderModeList == null
				|| activity.orderModeList.orderModeList.isEmpty()) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.orderListView.setVisibility(View.GONE);

		} else {
			activity.emptyView.setVisibility(View.GONE);
			activity.orderListView.setVisibility(View.VISIBLE);
			activity.adapter = new OrderListAdapter(activity,
					activity.orderModeList.orderModeList);
			activity.orderListView.setAdapter(activity.adapter);
		}
	}
}
