/*
 * Keeps one grid row's image view as the row tag, so ShopImageAdapter can reuse inflated rows.
 */
package com.hs.business_circle.activity;

import android.widget.ImageView;

/**
 * ViewHolder Class.
 */
class ShopImageViewHolder {
	final ShopImageAdapter adapter;
	/** Image view instance. */
	ImageView imageView;

	ShopImageViewHolder(ShopImageAdapter shopImageAdapter) {
		this.adapter = shopImageAdapter;
	}
}
