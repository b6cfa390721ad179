/*
 * Receives finished thumbnail loads and sets the bitmap only if the ImageView's tag still equals
 * the path in objs[0]. A recycled cell therefore never shows another item's image; mismatches and
 * nulls are only logged.
 */
package com.hs.business_circle.image.cache.morepic;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class ImageLoadCallback implements ImageCallback {

	final ImageGridAdapter adapter;

	ImageLoadCallback(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	// 图片加载完成回调，objs[0]为图片路径
	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap,
			Object... objs) {
		if (imageView != null && bitmap != null) {
			String path = (String) objs[0];
			if (path != null && path.equals((String) imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			} else {
				Log.e(adapter.tag, "callback, bmp not match");
			}
		} else {
			Log.e(adapter.tag, "callback, bmp null");
		}
	}
}
