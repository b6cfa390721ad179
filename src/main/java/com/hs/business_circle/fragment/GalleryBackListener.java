/*
 * Header back listener for GalleryClassFragment that finishes the host activity rather than
 * popping a fragment.
 */
package com.hs.business_circle.fragment;

import android.view.View;

class GalleryBackListener implements View.OnClickListener {
	final GalleryClassFragment gallery;

	GalleryBackListener(GalleryClassFragment galleryClassFragment) {
		gallery = galleryClassFragment;
	}

	@Override
	public void onClick(View v) {
		gallery.getActivity().finish();
	}
}
