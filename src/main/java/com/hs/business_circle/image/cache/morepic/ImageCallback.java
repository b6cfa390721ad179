package com.hs.business_circle.image.cache.morepic;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told on the main thread when ThumbnailLoader has a bitmap for a view; params[0] is the image
 * path it was asked for.
 */
public interface ImageCallback {
	void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
}
