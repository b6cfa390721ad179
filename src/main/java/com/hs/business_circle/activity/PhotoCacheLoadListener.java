/*
 * When an image finishes loading, it stores the bitmap in the activity's cache under its URI. It
 * then asks the grid adapter to redraw and lets the base listener finish.
 */
package com.hs.business_circle.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 
 * @category 实现相册图片缓存加载
 */
class PhotoCacheLoadListener extends SimpleImageLoadingListener {

	final MobileAddOrDeletePhotoActivity activity;

	PhotoCacheLoadListener(final MobileAddOrDeletePhotoActivity addOrDeletePhotoActivity) {
		activity = addOrDeletePhotoActivity;
	}

	@Override
	public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
		activity.bitmapCache.put(imageUri, loadedImage);
		// The cache is filled before the adapter is notified, so the redraw can find the new
		// bitmap.
		activity.adapter.notifyDataSetChanged();
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
