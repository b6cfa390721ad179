/*
 * Image-loading listener that fades an ImageView in the first time a given URL finishes loading,
 * then records that URL so later loads of it appear without the fade.
 */
package com.hs.business_circle.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs the 500 ms fade-in only for a URL not yet recorded; null bitmaps are ignored.
 */
class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/**
	 * Static, so every instance shares it; it is synchronized and only grows, so a recorded URL is
	 * not faded again while the process lives.
	 */
	static final List displayedImages = Collections
			.synchronizedList(new LinkedList());

	@Override
	public void onLoadingComplete(String imageURL, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageURL);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageURL);
			}
		}
	}

}
