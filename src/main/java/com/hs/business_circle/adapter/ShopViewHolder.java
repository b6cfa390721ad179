/*
 * Keeps one shop row's five views so ShopListAdapter.getView can fill recycled rows from the row
 * tag.
 */
package com.hs.business_circle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopViewHolder {
	TextView distance;
	TextView averagePrice;
	TextView description;
	TextView name;
	ImageView image;
	final ShopListAdapter adapter;

	ShopViewHolder(ShopListAdapter shopListAdapter) {
		this.adapter = shopListAdapter;
	}

}
