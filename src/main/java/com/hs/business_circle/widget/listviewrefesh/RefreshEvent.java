package com.hs.business_circle.widget.listviewrefesh;

import java.util.EventObject;

/**
 * A refresh asked of a PullToRefreshListView, by a pull or by setRefreshing; the source is the
 * list view.
 */
public class RefreshEvent extends EventObject {
	public RefreshEvent(PullToRefreshListView source) {
		super(source);
	}
}
