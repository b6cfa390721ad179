package com.hs.path.photoview.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hs.business_circle.util.ImageUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files of the goods screen: camera target paths, paths of picked images, and JPEG copies
 * written next to the camera shots (tt/v5group/camera/ on external storage).
 */
public class ImageFileUtil {
	/** Longest side of a compressed copy; larger images are decoded at a power-of-two fraction. */
	private static final int MAX_SIDE = 1280;

	/** The path a file of this name gets in the camera folder, which is created when missing. */
	public static String getImagePath(String fileName) {
		return ImageUtil.getCameraPath(fileName);
	}

	/** The file path of the image a picker returned, from MediaStore or the Uri itself. */
	public static String getPathFromIntent(Activity activity, Intent data) {
		return ImageUtil.getImagePath(activity, data);
	}

	/**
	 * Writes a JPEG copy of the image at srcPath, at most MAX_SIDE on its longer side, and returns
	 * its path; null when the image cannot be read or written.
	 */
	public static String compressImage(String srcPath, String fileName, int quality) {
		if (srcPath == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
		String path = saveBitmap(bitmap, fileName, quality);
		if (bitmap != null) {
			bitmap.recycle();
		}
		return path;
	}

	/** Writes the bitmap as a JPEG of that quality and returns its path; null when it cannot. */
	public static String saveBitmap(Bitmap bitmap, String fileName, int quality) {
		String path = getImagePath(fileName);
		if (bitmap == null || path == null) {
			return null;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
