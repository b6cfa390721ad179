/*
 * Forwards a tile's long-click to the adapter's grid view and returns whatever handleLongClick
 * reports as consumed.
 */
package com.hs.business_circle.adapter;

import android.view.View;

class PagedGridLongClickListener
		implements
			android.view.View.OnLongClickListener {

	final PagedGridAdapter adapter;

	PagedGridLongClickListener(PagedGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View view) {
		return adapter.gridView.handleLongClick(view);
	}

}
