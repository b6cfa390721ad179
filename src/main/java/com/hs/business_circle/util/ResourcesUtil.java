/*
 * Static helpers that wrap a bitmap in a BitmapDrawable and put it on an ImageView, either as its
 * background or as its image content.
 */
package com.hs.business_circle.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ResourcesUtil {

	/**
	 * 根据Context对象和资源的ID，向该资源所在的ImageView中，放置图像
	 * @param context
	 * @param resId
	 * @param imageView
	 */
	public static void putDrawable(Context context, int resId, ImageView imageView) {
		// The drawable gets the context's Resources, so it takes their display density.
		android.graphics.Bitmap btImage = BitmapFactory.decodeResource(context.getResources(), resId);
		imageView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), btImage));
	}
	
	public static void putBitmap(Bitmap bitmap, ImageView imageView) {
		// Unlike putDrawable, this builds the drawable without a Resources object.
		imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}
	
	public static void putSrcBitmap(Bitmap bitmap, ImageView imageView) {
		// Sets the foreground image, which follows the ImageView's scaleType; the other two
		// methods set the background.
		imageView.setImageDrawable(new BitmapDrawable(bitmap));
	}
}
