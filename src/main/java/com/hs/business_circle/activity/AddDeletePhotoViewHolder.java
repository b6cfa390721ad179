package com.hs.business_circle.activity;

import android.widget.ImageView;

/**
 * 照片
 * @ClassName: AddDeletePhotoViewHolder
 *
 */
public class AddDeletePhotoViewHolder {

	/**
	 * Holds the two image views of one AddDeletePhotoAdapter row. A new holder is made for each
	 * inflated row.
	 */
	final AddDeletePhotoAdapter adapter;
	/** Thumbnail view instance. */
	ImageView thumbnailView;
	/** Selected mark view instance. */
	ImageView selectedMarkView;

	public AddDeletePhotoViewHolder(AddDeletePhotoAdapter addDeletePhotoAdapter) {
		this.adapter = addDeletePhotoAdapter;
	}
}
