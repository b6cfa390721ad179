/*
 * Row view holder for GalleryAdapter2: cover image, name and count views, plus the owning adapter.
 */
package com.hs.business_circle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
class GalleryAdapter2ViewHolder {
	TextView name;
	TextView num;
	ImageView cover;
	final GalleryAdapter2 adapter;

	GalleryAdapter2ViewHolder(GalleryAdapter2 adapter) {

		this.adapter = adapter;
	}
}
