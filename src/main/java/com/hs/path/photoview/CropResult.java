package com.hs.path.photoview;

import android.graphics.Bitmap;

/**
 * What the crop screens last produced, for the shop screen: the cropped bitmap and its type, -1
 * when nothing was cropped, 0 for a 2:1 frame, 1 for a square one.
 */
public class CropResult {
	public static Bitmap croppedBitmap;
	private static int cropType = -1;

	public static int getCropType() {
		return cropType;
	}

	public static void set(Bitmap cropped, int type) {
		croppedBitmap = cropped;
		cropType = type;
	}
}
