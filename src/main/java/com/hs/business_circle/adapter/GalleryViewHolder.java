/*
 * Row view holder for GalleryAdapter: the thumbnail, the selection overlay and the owning adapter.
 */
package com.hs.business_circle.adapter;

import android.widget.ImageView;

public class GalleryViewHolder {
	ImageView image;
	ImageView multiSelected;
	final GalleryAdapter adapter;

	public GalleryViewHolder(GalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
