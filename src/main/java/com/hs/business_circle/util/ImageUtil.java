/*
 * Path helpers for picking and uploading images. appendUri joins two path pieces with a single
 * slash, and both getCameraPath variants use it to build a directory under external storage,
 * creating that directory as a side effect. getImagePath resolves a gallery result Intent to a
 * file path through MediaStore, falling back to the Uri's own path. canUploadImage and
 * isAllowImage check extensions, and canUploadImage also checks file size.
 */
package com.hs.business_circle.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtil {

	public static final String ROOT_PATH = "/tt/v5group/";
	public static final String CAMERA_PATH = "/tt/v5group/camera/";

	/**
	 * Joins with exactly one slash at the seam: "a/"+"/b", "a/"+"b", "a"+"/b" and "a"+"b" all give
	 * "a/b". Only one leading slash is stripped, so "a/"+"//b" gives "a//b".
	 */
	public static String appendUri(String baseUri, String end) {
		if (baseUri.endsWith("/")) {
			if (end.startsWith("/")) {
				end = end.substring(1);
				baseUri += end;
			} else {
				baseUri += end;
			}
		} else {
			if (end.startsWith("/")) {
				baseUri += end;
			} else {
				baseUri = baseUri + "/" + end;
			}
		}
		return baseUri;
	}

	/**
	 * 判断图片是否可传
	 */
	public static boolean canUploadImage(String path) {
		boolean canUpload = false;
		// 限制图片的上传大小
		long imageSize = 0;
		// Only paths with an image extension, matched case-insensitively, have their size
		// measured. A null or non-image path keeps imageSize at 0 and therefore passes the size
		// check below.
		if (path != null && (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".png")
				|| path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".jpeg")
				|| path.toLowerCase().endsWith(".bmp"))) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(path);
				byte[] bytes = new byte[1024];
				imageSize = 0;
				// The size is found by reading the whole file in 1024-byte chunks; read returns -1
				// at end of file, which ends the loop.
				for (int len; (len = fis.read(bytes, 0, 1024)) > 0;) {
					imageSize = imageSize + len;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A missing or unreadable image file is rejected outright instead of being treated
				// as size 0.
				return false;
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		
		// 10 * 1024 * 1024 = 10485760 bytes; a file of exactly that size is still allowed.
		if(imageSize <= 10 * 1024 * 1024){
			canUpload = true;
		}
		return canUpload;
	}

	public static String getCameraPath() {
		// The trailing slash of "DCIM/Camera/" is kept, so callers can append a file name
		// directly.
		String path = appendUri(Environment.getExternalStorageDirectory().getAbsolutePath(), "DCIM/Camera/");
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return path;
	}

	public static String getCameraPath(String fileName) {
		String path = null;
		try {
			// CAMERA_PATH starts with "/", so appendUri adds no second slash; it ends with "/", so
			// fileName is appended below without a separator.
			String dir = appendUri(Environment.getExternalStorageDirectory().getAbsolutePath(), ImageUtil.CAMERA_PATH);
			File f = new File(dir);
			if (!f.exists()) {
				f.mkdirs();
			}
			path = dir + fileName;
		} catch (Exception e) {
			// On any exception path stays null, so callers must handle a null result.
			e.printStackTrace();
		}
		return path;
	}

	public static String getImagePath(Activity ap, Intent intent) {
		Uri uri = intent.getData();
		String[] proj = { MediaStore.Images.Media.DATA };
		String strImgPath = null;
		// 查询多媒体数据库获取图片的文件路径
		Cursor cursor = ap.managedQuery(uri, proj, null, null, null);
		if (cursor != null) {
			// 获得图片路径所在列的索引值
			int column_index = cursor.getColumnIndexOrThrow(proj[0]);
			// 将光标移至第一行，这个很重要，不小心很容易引起越界
			if (cursor.moveToNext()) {
				// 最后根据索引值获取图片路径
				strImgPath = cursor.getString(column_index);
			}
			try {
				// Build.VERSION.SDK is a string, so it is parsed. The cursor is closed here only
				// below API 14; a parse failure is swallowed and leaves the cursor open.
				if (Integer.parseInt(Build.VERSION.SDK) < 14) {
					cursor.close();
				}
			} catch (Exception e) {
			}
		} else {
			// When the query yields no cursor, the raw path of the Uri is used instead.
			strImgPath = intent.getData().getPath();
		}

		return strImgPath;
	}

	public static boolean isAllowImage(String strImgPath) {
		// Uses the same five extensions as canUploadImage, compared case-insensitively; a null
		// argument throws NullPointerException.
		return strImgPath.toLowerCase().endsWith(".jpg") || strImgPath.toLowerCase().endsWith(".png")
				|| strImgPath.toLowerCase().endsWith(".gif") || strImgPath.toLowerCase().endsWith(".jpeg")
				|| strImgPath.toLowerCase().endsWith(".bmp");
	}

}
