/*
 * Receives a finished image load. It stores the bitmap on the activity first and then sends
 * message 11, whose handler reads activity.bitmap, so this order must be kept.
 */
package com.hs.business_circle.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DetailsImageLoadListener extends SimpleImageLoadingListener {

	final MobileDetailsActivity activity;

	DetailsImageLoadListener(MobileDetailsActivity activity1) {
		activity = activity1;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.bitmap = loadedImage;
		activity.handler.sendEmptyMessage(11);
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
