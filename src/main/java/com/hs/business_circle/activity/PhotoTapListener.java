/*
 * Closes the image viewer when the photo is tapped; the tap coordinates are ignored.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.path.photoview.myview.OnPhotoTapListener;

/**
 * 
 * @category 监听图片展示器的视图单击
 */
class PhotoTapListener implements OnPhotoTapListener {

	final ImagePagerAdapter adapter;

	PhotoTapListener(final ImagePagerAdapter imagePagerAdapter) {
		adapter = imagePagerAdapter;
	}

	@Override
	public void onPhotoTap(final View view, final float x, final float y) {
		// The activity is reached through the adapter that created this listener.
		adapter.activity.finish();
	}
}
