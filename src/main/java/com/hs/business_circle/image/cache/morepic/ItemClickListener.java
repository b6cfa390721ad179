/*
 * Captures the position, holder and item of one bound grid cell and forwards a click on its image
 * to the adapter's toggleSelection.
 */
package com.hs.business_circle.image.cache.morepic;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final ImageGridAdapter adapter;
	private final GridViewHolder holder;
	private final int position;

	public void onClick(View v) {
		adapter.toggleSelection(position, holder, item);
	}

	private final ImageItem item;

	ItemClickListener(ImageGridAdapter adapter, int position,
			GridViewHolder holder, ImageItem item) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.item = item;
	}
}
