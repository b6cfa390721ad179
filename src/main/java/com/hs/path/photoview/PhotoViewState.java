package com.hs.path.photoview;

import android.graphics.Bitmap;

/**
 * What the crop screen (SimpleSampleActivity) last produced, for the goods screen: the cropped
 * bitmap and its mode, -1 when nothing was cropped, 0 for a 2:1 frame, 1 for a square one.
 */
public class PhotoViewState {
	public static Bitmap bitmap;
	private static int imageMode = -1;

	public static int getImageMode() {
		return imageMode;
	}

	public static void set(Bitmap cropped, int mode) {
		bitmap = cropped;
		imageMode = mode;
	}
}
