package com.hs.path.photoview.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Image files of the shop screen; the same files and folder as ImageFileUtil's.
 */
public class PhotoUtils {
	public static String getPathFromIntent(Activity activity, Intent data) {
		return ImageFileUtil.getPathFromIntent(activity, data);
	}

	public static String saveBitmap(Bitmap bitmap, String fileName, int quality) {
		return ImageFileUtil.saveBitmap(bitmap, fileName, quality);
	}
}
