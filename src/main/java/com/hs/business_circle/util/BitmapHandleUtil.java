/*
 * Decodes, transforms and saves Android bitmaps. Decoding from files, paths, assets, resources,
 * byte arrays and streams can downsample: a bounds-only decode pass fills outWidth and outHeight,
 * a sample size is worked out from them, and a second pass decodes the pixels. The transforms
 * cover scaling, cropping, EXIF-based rotation, rounded corners, reflection, grayscale, text
 * marks, overlays and cutting sprite sheets into tiles. Many transforms recycle their input bitmap
 * whenever they return a different object, so callers must use only the returned bitmap
 * afterwards. StreamDrawable draws a bitmap through a shader inside a rounded rectangle with a
 * darkening vignette.
 */
package com.hs.business_circle.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.MediaColumns;
import android.support.v4.content.CursorLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings({ "deprecation", "unused" })
public class BitmapHandleUtil
{

	// Chooses how createScaledBitmap maps a source onto a destination size. CROP fills the whole
	// destination and cuts the source down to the destination's aspect ratio. FIT keeps the whole
	// source and shrinks the destination rectangle to the source's aspect ratio.
	public enum ScalingLogic
	{
		CROP, FIT
	}

	// Size of the scratch buffer that decodeFile(File, int) hands to the decoder as inTempStorage.
	private static final int BUFFER_SIZE = 64 * 1024; // 64K

	// Corner radius in pixels used by the one-argument createRoundcornerBitmap.
	private static final float ROUND_PX = 10;

	/**
	 * Bitmap转Byte数组
	 * @param bm 位图
	 * @return byte[]
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Uses PNG, which is lossless, so the quality argument of 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Byte转Bitmap
	 * @param b
	 * @return Bitmap
	 */
	public static Bitmap Bytes2Bimap(byte[] b)
	{
		// An empty array returns null without calling the decoder. A null array throws
		// NullPointerException. Bytes the decoder cannot read also give null.
		if (b.length != 0)
		{
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else
		{
			return null;
		}
	}

	/**
	 * 图片压缩处理(按屏幕宽 0.3,高 0.15 居中截取)
	 * @param context
	 * @param picPath
	 * @param x
	 * @param y
	 * @return Bitmap
	 */
	public static Bitmap ImageCompression(Context context, String picPath, int x, int y)
	{

		// The crop box is 30% of the screen width by 15% of the screen height, centred on the
		// decoded image.
		int ScreenW = context.getResources().getDisplayMetrics().widthPixels;
		int screenH = context.getResources().getDisplayMetrics().heightPixels;

		Bitmap btp = null;
		Bitmap subsetBtp = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills options.outWidth and outHeight. It allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picPath, options);
		int tmpY = (int) (screenH * 0.15);
		int tmpX = (int) (ScreenW * 0.3);
		// Passes the box area as the pixel budget with no side limit. Example: a 1080x1920 screen
		// gives a 324x288 box, or 93312 pixels. For a 4000x3000 photo, ceil(sqrt(12000000/93312))
		// = 12, which computeSampleSize rounds to 16, so the decoded image is about 250x187.
		options.inSampleSize = computeSampleSize(options, -1, tmpX * tmpY);
		options.inJustDecodeBounds = false;
		btp = BitmapFactory.decodeFile(picPath, options);
		if (btp != null)
		{
			// Offsets are clamped to 0 and the size is clamped to the decoded image, so the crop
			// stays in range. In the 250x187 example the whole decoded image is kept.
			int w = (btp.getWidth() - tmpX) / 2;
			int h = (btp.getHeight() - tmpY) / 2;
			if (w <= 0)
			{
				w = 0;
			}
			if (h <= 0)
			{
				h = 0;
			}
			int wi = tmpX > btp.getWidth() ? btp.getWidth() : tmpX;
			int hei = tmpY > btp.getHeight() ? btp.getHeight() : tmpY;
			subsetBtp = Bitmap.createBitmap(btp, w, h, wi, hei);
		}
		// Rotation is applied after cropping. rotateBitmap recycles the crop it replaces and
		// returns null if decoding failed.
		int photodegree = getPhotodegree(picPath);
		if (photodegree > 0)
		{
			subsetBtp = rotateBitmap(subsetBtp, photodegree);
		}
		// createBitmap may return the source itself when the crop covers it completely. The check
		// keeps the returned bitmap from being recycled in that case.
		if (subsetBtp != btp)
		{
			recycleBitmap(btp);
		}
		return subsetBtp;
	}

	/**
	 * Bitmap转Drawble
	 * @param context
	 * @param bp
	 * @return Drawable
	 */
	public static Drawable bitmap2Drawble(Context context, Bitmap bp)
	{
		return new BitmapDrawable(context.getResources(), bp);
	}

	// Gives the output rectangle for createScaledBitmap. FIT example: a 400x200 source into
	// 100x100 has source aspect 2 > 1, so the result is 100x50. CROP always returns the full
	// destination size.
	public static Rect calculateDstRect(int width, int height, int dstWidth, int dstHeight, ScalingLogic scalingLogic)
	{
		Rect rect;
		if (scalingLogic == ScalingLogic.FIT)
		{
			final float srcAspect = (float) width / (float) height;
			final float dstAspect = (float) dstWidth / (float) dstHeight;
			if (srcAspect > dstAspect)
			{
				rect = new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
			} else
			{
				rect = new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
			}
		} else
		{
			// Image will be cropped
			rect = new Rect(0, 0, dstWidth, dstHeight);
		}
		return rect;
	}

	// Halves both sides while each half is still at least scale, and doubles the factor each time,
	// so the result is a power of two. Example: scale 300 on 2000x1500 goes 1000x750 (2), then
	// 500x375 (4), then stops because 250 < 300, giving 4. Non-positive sizes give 1.
	private static int calculateScale(int scale, int width, int height)
	{
		int retval = 1;
		while (width / 2 >= scale && height / 2 >= scale)
		{
			width /= 2;
			height /= 2;
			retval *= 2;
		}
		return retval;
	}

	// Gives the part of the source that createScaledBitmap draws. CROP example: a 400x200 source
	// into 100x100 has source aspect 2 > 1, so the width is 200 and the left edge 100, giving
	// Rect(100,0,300,200), the centred square. FIT uses the whole source.
	public static Rect calculateSrcRect(int width, int height, int dstWidth, int dstHeight,
			ScalingLogic scalingLogic)
	{
		Rect rect;
		if (scalingLogic == ScalingLogic.CROP)
		{
			final float srcAspect = (float) width / (float) height;
			final float dstAspect = (float) dstWidth / (float) dstHeight;
			if (srcAspect > dstAspect)
			{
				final int srcRectWidth = (int) (height * dstAspect);
				final int srcRectLeft = (width - srcRectWidth) / 2;
				rect = new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, height);
			} else
			{
				final int srcRectHeight = (int) (width / dstAspect);
				final int scrRectTop = (height - srcRectHeight) / 2;
				rect = new Rect(0, scrRectTop, width, scrRectTop + srcRectHeight);
			}
		} else
		{
			// Image will be cropped
			rect = new Rect(0, 0, width, height);
		}
		return rect;
	}

	// Ignores null and swallows any exception from close. That lets finally blocks call it whether
	// or not the stream was opened or already closed.
	private static void closeSilently(Closeable c)
	{
		if (c == null)
			return;
		try
		{
			c.close();
		} catch (Exception t)
		{
			// do nothing
		}
	}

	// A value of -1 means that limit is not used. lowerBound is the smallest factor that keeps the
	// pixel count within maxNumOfPixels. upperBound is the largest factor that keeps both sides at
	// least minSideLength. The order of the checks makes the pixel budget win when the two do not
	// overlap.
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
	{
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
				Math.floor(h / minSideLength));

		if (upperBound < lowerBound)
		{
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1))
		{
			return 1;
		}
		if (minSideLength == -1)
		{
			return lowerBound;
		}

		return upperBound;
	}

	// Rounds the initial factor up. Values up to 8 go to the next power of two, for example 5
	// becomes 8. Larger values go to the next multiple of 8, for example 12 becomes 16 and 17
	// becomes 24.
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
	{
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8)
		{
			roundedSize = 1;
			while (roundedSize < initialSize)
			{
				roundedSize <<= 1;
			}
		} else
		{
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * 创建图片的倒影效果
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap createReflectionImageWithOrigin(Bitmap bitmap)
	{
		// Height in pixels of the band drawn between the image and its reflection.
		final int reflectionGap = 4;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		// preScale(1,-1) flips the bottom half of the image vertically. The output is h + h/2
		// tall, with the original at the top.
		Bitmap reflectionImage = Bitmap.createBitmap(bitmap, 0, h / 2, w, h / 2, matrix, false);
		Bitmap bitmapWithReflection = Bitmap.createBitmap(w, (h + h / 2), Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapWithReflection);
		canvas.drawBitmap(bitmap, 0, 0, null);
		Paint defaultPaint = new Paint();
		// A default Paint is opaque black, so the gap is filled with a solid band.
		canvas.drawRect(0, h, w, h + reflectionGap, defaultPaint);
		canvas.drawBitmap(reflectionImage, 0, h + reflectionGap, null);
		Paint paint = new Paint();
		LinearGradient shader = new LinearGradient(0, bitmap.getHeight(), 0, bitmapWithReflection.getHeight()
				+ reflectionGap, 0x70ffffff, 0x00ffffff, TileMode.CLAMP);
		paint.setShader(shader);
		// DST_IN keeps the pixels already drawn but multiplies their alpha by the gradient's
		// alpha. The reflection therefore fades from alpha 0x70 to fully transparent going down.
		paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
		canvas.drawRect(0, h, w, bitmapWithReflection.getHeight() + reflectionGap, paint);
		// Both the input and the flipped half are recycled, so only the returned bitmap stays
		// usable.
		if (bitmapWithReflection != bitmap)
		{
			recycleBitmap(bitmap);
		}
		if (bitmapWithReflection != reflectionImage)
		{
			recycleBitmap(reflectionImage);
		}
		return bitmapWithReflection;
	}

	/**
	 * 获得圆角图片的方法
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap createRoundcornerBitmap(Bitmap bitmap)
	{
		return createRoundcornerBitmap(bitmap, ROUND_PX);
	}

	/**
	 * 获得圆角图片的方法
	 * 
	 * @param bitmap
	 * @param roundPx
	 * @return
	 */
	public static Bitmap createRoundcornerBitmap(Bitmap bitmap, float roundPx)
	{
		Bitmap roundBitmap = null;
		if (bitmap != null)
		{
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// The output is ARGB_4444, which has 4 bits per channel. It needs alpha so the cut
			// corners can be transparent.
			roundBitmap = Bitmap.createBitmap(w, h, Config.ARGB_4444);
			Canvas canvas = new Canvas(roundBitmap);
			int color = 0xff424242;
			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, w, h);
			RectF rectF = new RectF(rect);
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			// The rounded rectangle acts as a mask, and only its alpha matters. SRC_IN then paints
			// the bitmap only where the mask was drawn, which clears the corners.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			// The input is always a different object from the new bitmap, so it is recycled. A
			// null input returns null.
			if (roundBitmap != bitmap)
			{
				recycleBitmap(bitmap);
			}
		}
		return roundBitmap;
	}

	/**
	 * 设置圆角图片，带缩放
	 * 
	 * @param bitmap
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap createRoundcornerBitmap(Bitmap bitmap, int width, int height)
	{
		// With exactly=false, scaleBitmap returns the input unchanged if it already fits width x
		// height. Otherwise it returns a scaled copy and recycles the input.
		Bitmap roundBitmap = scaleBitmap(bitmap, width, height);
		if (roundBitmap != bitmap)
		{
			recycleBitmap(bitmap);
		}
		return createRoundcornerBitmap(roundBitmap);
	}

	public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, ScalingLogic scalingLogic)
	{
		// The source is not recycled. The output takes dstRect's size, so with FIT one side can be
		// smaller than requested.
		Rect srcRect = calculateSrcRect(src.getWidth(), src.getHeight(), dstWidth, dstHeight, scalingLogic);
		Rect dstRect = calculateDstRect(src.getWidth(), src.getHeight(), dstWidth, dstHeight, scalingLogic);
		Bitmap output = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(src, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
		return output;
	}

	/**
	 * 从assets下读取图片 prefered Config:ARGB_8888,
	 * inPurgeable&inInputShareable:true
	 * 
	 * @param context
	 * @param imgPath
	 * @return
	 */
	public static Bitmap decodeBitmapFromAssets(Context context, String imgPath)
	{
		Bitmap originalBitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// inPurgeable and inInputShareable are deprecated decode hints, and the class-level
		// SuppressWarnings covers them.
		options.inPurgeable = true;
		options.inInputShareable = true;
		InputStream inputStream = null;
		try
		{
			inputStream = context.getAssets().open(imgPath);
			originalBitmap = BitmapFactory.decodeStream(inputStream, null, options);
		} catch (IOException e)
		{
			// A missing asset or a read error returns null. The stream is still closed in finally.
			e.printStackTrace();
		} finally
		{
			closeSilently(inputStream);
		}
		return originalBitmap;
	}

	private static Bitmap decodeFile(File f, int scale)
	{
		FileInputStream fileInputStream = null;
		try
		{
			// Opens the file twice: once through evaluateScale for the bounds, and again here to
			// decode the pixels.
			int scl = evaluateScale(f, scale);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scl;
			options.inTempStorage = new byte[BUFFER_SIZE];
			options.inPurgeable = true;
			fileInputStream = new FileInputStream(f);
			return BitmapFactory.decodeStream(fileInputStream, null, options);
		} catch (Throwable th)
		{
			return null;
		} finally
		{
			closeSilently(fileInputStream);
		}
	}

	/**
	 * 给定文件，解析返回Bitmap
	 * @param f
	 * @param minWidth 最小宽度
	 * @param minHeight 最小高度
	 * @return 成功 返回Bitmap，否则 返回null
	 */
	public static Bitmap decodeFile(File f, int minWidth, int minHeight)
	{
		// Sets the file's last-modified time to now, even if the decode below fails.
		updateLastModifiedForCache(f);
		// The larger minimum becomes the per-side threshold in calculateScale. Example: minWidth
		// 200 and minHeight 300 give 300, so both decoded sides stay at least 300 when the
		// original allows it.
		int minEdge = minWidth <= minHeight ? minHeight : minWidth;
		Bitmap roundBitmap = decodeFile(f, minEdge);
		if (roundBitmap == null)
			return null;
		return roundBitmap;
	}

	/**
	 * 读取本地图片并根据给定的宽高进行缩放
	 * @param pathName
	 * @param minWidth
	 * @param minHeight
	 * @return 成功 返回Bitmap，否则 返回null
	 */
	public static Bitmap decodeFileAndScale(File pathName, int minWidth, int minHeight, boolean exactly)
	{
		Bitmap bitmap = decodeFile(pathName, minWidth, minHeight);
		// exactly=true scales even an image that already fits, which can enlarge it.
		return bitmap == null ? null : scaleBitmap(bitmap, minWidth, minHeight, exactly);
	}

	private static void decodeFileToPopulateOptions(File f, BitmapFactory.Options options)
	{
		FileInputStream fileInputStream = null;
		try
		{
			fileInputStream = new FileInputStream(f);
			// Callers set inJustDecodeBounds, so this only fills outWidth and outHeight. The
			// second close in finally is harmless because closeSilently ignores errors.
			BitmapFactory.decodeStream(fileInputStream, null, options);
			closeSilently(fileInputStream);
		} catch (Throwable th)
		{
			// do nothing
		} finally
		{
			closeSilently(fileInputStream);
		}
	}

	/**
	 * 解析返回输如流对应的Bitmap
	 * @param imgInputStream
	 * @return 成功 返回Bitmap，否则 返回null
	 */
	public static Bitmap decodeInputStream(InputStream imgInputStream)
	{
		try
		{
			BitmapFactory.Options opt = null;
			// Null options give a default decode with no downsampling. The stream is closed on
			// success too, so callers cannot reuse it.
			return BitmapFactory.decodeStream(imgInputStream, null, opt);
		} catch (Throwable th)
		{
			return null;
		} finally
		{
			closeSilently(imgInputStream);
		}
	}

	public static Bitmap decodePath(String pathName, int minWidth, int minHeight)
	{
		// Same decode as getBitmap(String, int, int): bounds pass, power-of-two sample size, then
		// decode.
		Bitmap roundBitmap = decodeFile(new File(pathName), minWidth, minHeight);
		return roundBitmap;
	}

	/**
	 * Load resource to Bitmap. prefered Config: ARGB_8888,
	 * inPurgeable&inInputShareable:true
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public static Bitmap decodeResource(Context context, int resId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Decoding the raw stream with plain options applies no screen-density scaling, unlike
		// BitmapFactory.decodeResource.
		InputStream inputStream = context.getResources().openRawResource(resId);
		Bitmap bmp = BitmapFactory.decodeStream(inputStream, null, options);
		closeSilently(inputStream);
		return bmp;
	}

	public static Bitmap decodeResourceBitmapAndScale(Context context, int minWidth, int minHeight, int resId,
			boolean exactly)
	{
		Bitmap bitmap = null;
		try
		{
			// Any failure returns null, including an unknown resource, a null decode or running
			// out of memory, because scaleBitmap is called inside the try.
			bitmap = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), resId), minWidth, minHeight,
					exactly);
		} catch (Throwable th)
		{
			// do nothing
		}
		return bitmap;
	}

	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable)
		{
			// Returns the drawable's own bitmap, not a copy. Recycling the result therefore also
			// breaks the drawable.
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else
		{
			// Any other drawable is drawn at its intrinsic size onto a new ARGB_8888 bitmap.
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable
					.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	private static int evaluateScale(File f, int scale)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// Bounds-only pass. Its outWidth and outHeight feed calculateScale.
		decodeFileToPopulateOptions(f, opts);
		int retval = calculateScale(scale, opts.outWidth, opts.outHeight);
		return retval;
	}

	/**
	 * 按网格大小计算采样率并解析资源图片<br>
	 * @param context
	 * @param resId
	 * @param grid_raw
	 *            网格行<br>
	 * @param grid_col
	 *            网格列<br>
	 * @return Bitmap<br>
	 */
	public static Bitmap getBitmap(Context context, int resId, int grid_raw, int grid_col)
	{
		int newHeight = 0;
		int newWidth = 0;
		Options options = new Options();
		options.inJustDecodeBounds = true;
		// Bounds-only pass. options.outWidth and outHeight come back filled, but no pixels are
		// allocated.
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		newWidth = options.outWidth / grid_raw;
		newHeight = options.outHeight / grid_col;
		// The sample size is the larger of the two grid counts. For example, 1200x800 with grid 4
		// and 2 uses 4. The decoder treats inSampleSize as a power of two, rounding down.
		options.inSampleSize = grid_raw <= grid_col ? grid_col : grid_raw;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	public static Bitmap getBitmap(Bitmap originalBitmap, int x, int y, int width, int height)
	{
		// If createBitmap returns the original (a full-size crop), it is not recycled. Otherwise
		// the original is recycled.
		Bitmap bitmap = Bitmap.createBitmap(originalBitmap, x, y, width, height);
		if (bitmap != originalBitmap)
		{
			recycleBitmap(originalBitmap);
		}
		return bitmap;
	}

	/**
	 * 根据文件路径生成一张bitmap<br>
	 * @param pathName
	 *            文件路径<br>
	 * @param minWidth
	 *            最小宽度<br>
	 * @param minHeight
	 *            最小高度<br>
	 * @return 位图<br>
	 */
	public static Bitmap getBitmap(String pathName, int minWidth, int minHeight)
	{
		Bitmap roundBitmap = decodeFile(new File(pathName), minWidth, minHeight);
		return roundBitmap;
	}

	/**
	 * 从资源生成一张bitmap<br>
	 * @param resId
	 *            资源ID<br>
	 * @return 位图<br>
	 */
	public static Bitmap getBitmapForResources(Context context, int resId)
	{
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	@SuppressLint("NewApi")
	public static int getBitmapSize(Bitmap bitmap)
	{
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	public static Bitmap[] getBitmaps(Context context, int resId, int row, int col, float scale)
	{
		Bitmap imgBitmap = null;
		// Tiles are stored row by row at index (i-1)*col + (j-1). For example, with 2 rows and 3
		// columns, row 2 column 1 lands at index 3. Zero rows or columns give an empty array.
		Bitmap imgBitmaps[] = new Bitmap[row * col];
		int index = 0;
		imgBitmap = decodeResource(context, resId);
		for (int i = 1; i <= row; i++)
		{
			for (int j = 1; j <= col; j++)
			{
				// isRecycled=false keeps the source alive for the remaining tiles. It is recycled
				// only after the loop.
				imgBitmaps[index] = getImage(context, imgBitmap, i, j, row, col, scale, false);
				index++;
			}
		}
		if (imgBitmap != null)
		{
			if (!imgBitmap.isRecycled())
			{
				imgBitmap.recycle();
			}
			imgBitmap = null;
		}
		return imgBitmaps;
	}

	public static Bitmap[] getBitmaps(Context context, String imgPath, int row, int col, float scale)
	{
		Bitmap imgBitmap = null;
		Bitmap imgBitmaps[] = new Bitmap[row * col];
		int index = 0;
		// Same tiling as the resource overload, but the sheet is read from assets.
		imgBitmap = decodeBitmapFromAssets(context, imgPath);
		for (int i = 1; i <= row; i++)
		{
			for (int j = 1; j <= col; j++)
			{
				imgBitmaps[index] = getImage(context, imgBitmap, i, j, row, col, scale, false);
				index++;
			}
		}
		if (imgBitmap != null)
		{
			if (!imgBitmap.isRecycled())
			{
				imgBitmap.recycle();
			}
			imgBitmap = null;
		}
		return imgBitmaps;
	}

	public static Bitmap[] getBitmapsByBitmap(Context context, Bitmap bitmap, int row, int col, float scale)
	{
		// The caller keeps ownership of bitmap. It is not recycled here.
		Bitmap imgBitmaps[] = new Bitmap[row * col];
		int index = 0;
		for (int i = 1; i <= row; i++)
		{
			for (int j = 1; j <= col; j++)
			{
				imgBitmaps[index] = getImage(context, bitmap, i, j, row, col, scale, false);
				index++;
			}
		}
		return imgBitmaps;
	}

	public static Drawable getDrawableImage(Context context, Bitmap inputImgBitmap, int row, int col, int totalrow,
			int totalcol, float scale)
	{
		// Uses the same 1-based tile arithmetic as getImage. The source is left intact so the
		// caller can cut more tiles from it.
		Bitmap imgBitmap = Bitmap.createBitmap(inputImgBitmap, ((col - 1) * inputImgBitmap.getWidth()) / totalcol,
				((row - 1) * inputImgBitmap.getHeight()) / totalrow, inputImgBitmap.getWidth() / totalcol,
				inputImgBitmap.getHeight() / totalrow);
		Bitmap tempGoalBitmap = null;
		// A scale of exactly 1.0 reuses the cropped tile. Any other value makes a filtered, scaled
		// copy and recycles the crop.
		if (scale != 1.0f)
		{
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			tempGoalBitmap = Bitmap.createBitmap(imgBitmap, 0, 0, imgBitmap.getWidth(), imgBitmap.getHeight(), matrix,
					true);
		} else
		{
			tempGoalBitmap = imgBitmap;
		}
		if (tempGoalBitmap != imgBitmap)
		{
			recycleBitmap(imgBitmap);
		}
		return new BitmapDrawable(context.getResources(), tempGoalBitmap);
	}

	public static Drawable[] getDrawables(Context context, int resId, int row, int col, float scale)
	{
		Bitmap inputImgBitmap = null;
		Drawable imgDrawables[] = new Drawable[row * col];
		int index = 0;
		inputImgBitmap = decodeResource(context, resId);
		for (int i = 1; i <= row; i++)
		{
			for (int j = 1; j <= col; j++)
			{
				// Each tile is wrapped in its own BitmapDrawable. The shared source is recycled
				// after the loop.
				imgDrawables[index] = getDrawableImage(context, inputImgBitmap, i, j, row, col, scale);
				index++;
			}
		}
		if (inputImgBitmap != null)
		{
			if (!inputImgBitmap.isRecycled())
			{
				inputImgBitmap.recycle();
			}
			inputImgBitmap = null;
		}
		return imgDrawables;
	}

	public static Drawable[] getDrawables(Context context, String imgPath, int row, int col, float scale)
	{
		Bitmap inputImgBitmap = null;
		Drawable imgDrawables[] = new Drawable[row * col];
		int index = 0;
		// Same tiling as the resource overload, but the sheet is read from assets.
		inputImgBitmap = decodeBitmapFromAssets(context, imgPath);
		for (int i = 1; i <= row; i++)
		{
			for (int j = 1; j <= col; j++)
			{
				imgDrawables[index] = getDrawableImage(context, inputImgBitmap, i, j, row, col, scale);
				index++;
			}
		}
		if (inputImgBitmap != null)
		{
			if (!inputImgBitmap.isRecycled())
			{
				inputImgBitmap.recycle();
			}
			inputImgBitmap = null;
		}
		return imgDrawables;
	}

	public static Bitmap getImage(Context context, Bitmap inputImgBitmap, int row, int col, int totalrow, int totalcol,
			float scale, boolean isRecycled)
	{
		// Row and col are 1-based. The tile at row 2, col 3 of a 300x200 image split 2x3 starts at
		// (200,100) and is 100x100. The source is cropped with Bitmap.createBitmap and left
		// intact.
		Bitmap imgBitmap = Bitmap.createBitmap(inputImgBitmap, ((col - 1) * inputImgBitmap.getWidth()) / totalcol,
				((row - 1) * inputImgBitmap.getHeight()) / totalrow, inputImgBitmap.getWidth() / totalcol,
				inputImgBitmap.getHeight() / totalrow);
		// When isRecycled is true, the source is recycled here. recycleBitmap skips bitmaps
		// that are already recycled.
		if (isRecycled)
		{
			recycleBitmap(inputImgBitmap);
		}
		Bitmap tempGoalBitmap = null;
		// Example: a 100x100 tile with scale 0.5 becomes a 50x50 filtered copy, and the 100x100
		// crop is recycled.
		if (scale != 1.0f)
		{
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			tempGoalBitmap = Bitmap.createBitmap(imgBitmap, 0, 0, imgBitmap.getWidth(), imgBitmap.getHeight(), matrix,
					true);
		} else
		{
			tempGoalBitmap = imgBitmap;
		}
		if (tempGoalBitmap != imgBitmap)
		{
			recycleBitmap(imgBitmap);
		}
		return tempGoalBitmap;
	}

	/**
	 * 根据Intent获取图片路径<br>
	 * @param context
	 * @param imgIntent
	 * @return 图片路径<br>
	 */
	public static String getImagePath(Activity context, Intent imgIntent)
	{
		Uri selectedImage = imgIntent.getData();
		String[] filePathColumn =
		{ MediaColumns.DATA };
		String picturePath = null;
		// loadInBackground runs the query on the calling thread and returns the first row of the
		// MediaStore DATA column.
		CursorLoader cursorLoader = new CursorLoader(context, selectedImage, filePathColumn, null, null, null);
		Cursor cursor = cursorLoader.loadInBackground();
		if (cursor != null)
		{
			// Throws IllegalArgumentException if the provider's result has no DATA column.
			int column_index = cursor.getColumnIndexOrThrow(filePathColumn[0]);
			if (cursor.moveToNext())
			{
				picturePath = cursor.getString(column_index);
			}
			try
			{
				// The cursor is closed here. A failure while closing is ignored.
				cursor.close();
			} catch (Exception e)
			{
				// do nothing
			}
		} else
		{
			picturePath = imgIntent.getData().getPath();
		}
		return picturePath;
	}

	public static String getImagePath(Activity context, Uri selectedImage)
	{
		String[] filePathColumn =
		{ MediaColumns.DATA };
		String picturePath = null;
		CursorLoader cursorLoader = new CursorLoader(context, selectedImage, filePathColumn, null, null, null);
		Cursor cursor = cursorLoader.loadInBackground();
		if (cursor != null)
		{
			int column_index = cursor.getColumnIndexOrThrow(filePathColumn[0]);
			if (cursor.moveToNext())
			{
				picturePath = cursor.getString(column_index);
			}
			cursor.close();
		} else
		{
			String uriStr = selectedImage.toString();
			picturePath = uriStr.substring(uriStr.indexOf("///") + 2);
		}
		return picturePath;
	}

	public static Bitmap getOneFrameImg(Bitmap bitmap, int position, int totalFrameCount)
	{
		// Frames are laid side by side horizontally, and position is 1-based. Example: a 300-wide
		// strip with 3 frames and position 2 crops x=100, width 100. Columns left over from the
		// integer division are never used.
		int w = (bitmap.getWidth()) / totalFrameCount;
		Bitmap goalBitmap = Bitmap.createBitmap(bitmap, (position - 1) * w, 0, w, bitmap.getHeight());
		if (goalBitmap != bitmap)
		{
			recycleBitmap(bitmap);
		}
		return goalBitmap;
	}

	/**
	 * 获取照片的角度
	 * 
	 * @param path
	 * @return
	 */
	public static int getPhotodegree(String path)
	{
		int degree = 0;
		try
		{
			ExifInterface exifInterface = new ExifInterface(path);
			// Maps the EXIF orientation to degrees clockwise. Normal, mirrored and transposed
			// orientations, a missing tag and an IOException all give 0.
			int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (ori)
			{
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 获得圆角的drawable 方法
	 */
	public static Drawable getRoundedCornerDrawable(Bitmap inputBmp, int marginInDp, int cornerRadiusDp)
	{
		// The values go to StreamDrawable unchanged and are used there as pixel distances.
		return new StreamDrawable(inputBmp, cornerRadiusDp, marginInDp);
	}

	/**
	 * 得到圆角的Drawable
	 * @param inputBmp
	 * @param width
	 * @param height
	 * @param marginInDp
	 * @param cornerRadiusDp
	 * @return
	 */
	public static Drawable getRoundedCornerDrawable(Bitmap inputBmp, int width, int height, int marginInDp,
			int cornerRadiusDp)
	{
		// When width and height are both positive, they fix the drawn rectangle's size regardless
		// of the drawable's bounds.
		return new StreamDrawable(inputBmp, width, height, cornerRadiusDp, marginInDp);
	}

	/**
	 * 图片处理
	 * @param picPath
	 * @return
	 */
	public static InputStream imageProcessing(String picPath)
	{

		InputStream cameraInputStream = null;
		Bitmap camerabBitmap = null;
		ByteArrayInputStream bais = null;
		ByteArrayOutputStream baos = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this returns null and only fills outWidth and outHeight.
		camerabBitmap = BitmapFactory.decodeFile(picPath, options);
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;
		int photodegree = getPhotodegree(picPath);
		baos = new ByteArrayOutputStream();
		// Images at or under this pixel count are decoded at full size. Larger ones are decoded
		// with sample size 4.
		if ((outHeight * outWidth) <= 786432)
		{// 像素数不超过 786432 时不需要进行缩放
			try
			{
				options.inJustDecodeBounds = false;
				FileInputStream fileInputStream = new FileInputStream(picPath);
				camerabBitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, options);
				fileInputStream.close();
				// A failed decode on this branch returns null. OutOfMemoryError and IOException
				// leave cameraInputStream null, so null is returned after the catch.
				if (camerabBitmap == null)
				{
					return null;
				}
				if (photodegree > 0)
				{
					camerabBitmap = rotateBitmap(camerabBitmap, photodegree);
				}
				// The result is rotated upright if needed and re-encoded as JPEG at quality 100
				// into memory.
				camerabBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] bs = baos.toByteArray();
				bais = new ByteArrayInputStream(bs);
				cameraInputStream = bais;
				// Closing a ByteArrayInputStream has no effect, so the returned stream can still
				// be read.
				bais.close();
				baos.close();
				camerabBitmap.recycle();
			} catch (OutOfMemoryError e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		} else
		{
			// Example: a 4000x3000 photo, 12000000 pixels, is decoded at 1000x750.
			options.inSampleSize = 4;
			options.inJustDecodeBounds = false;
			try
			{
				FileInputStream fileInputStream = new FileInputStream(picPath);
				camerabBitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, options);// 按比例压缩
				fileInputStream.close();
				if (photodegree > 0)
				{
					camerabBitmap = rotateBitmap(camerabBitmap, photodegree);
				}
				camerabBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] bs = baos.toByteArray();
				bais = new ByteArrayInputStream(bs);
				cameraInputStream = bais;
				bais.close();
				baos.close();
				camerabBitmap.recycle();

			} catch (OutOfMemoryError e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return cameraInputStream;
	}

	/**
	 * 是否是可处理图片
	 * @param filePath
	 * @return
	 */
	public static boolean isAllowImage(String filePath)
	{
		// Compares the lower-cased path's extension with a fixed list. A null path throws
		// NullPointerException.
		if (filePath.toLowerCase().endsWith(".jpg") || filePath.toLowerCase().endsWith(".png")
				|| filePath.toLowerCase().endsWith(".gif") || filePath.toLowerCase().endsWith(".jpeg")
				|| filePath.toLowerCase().endsWith(".bmp"))
		{
			return true;
		} else
		{
			return false;
		}
	}

	public static boolean isBitmapValid(Bitmap bitmap)
	{
		if ((bitmap != null) && !bitmap.isRecycled())
		{
			return true;
		} else
		{
			return false;
		}
	}

	public static Bitmap overlapImage(Bitmap backgroundImg, Bitmap frontImg)
	{
		// Draws on a mutable ARGB_4444 copy of the background. Neither input is recycled.
		Bitmap newBitmap = Bitmap.createBitmap(backgroundImg.copy(Config.ARGB_4444, true));
		Canvas cs = new Canvas(newBitmap);
		Paint paint = new Paint();
		int w = backgroundImg.getWidth();
		int h = backgroundImg.getHeight();
		int w2 = frontImg.getWidth();
		int h2 = frontImg.getHeight();
		paint.setColor(Color.GRAY);
		paint.setAlpha(125);
		// The translucent gray rectangle is inset 10 pixels at the top and left and 20 pixels at
		// the right and bottom.
		cs.drawRect(10, 10, (float) (backgroundImg.getWidth() - 20), (float) (backgroundImg.getHeight() - 20), paint);
		// The front image is aligned to the bottom-right corner of the background.
		cs.drawBitmap(frontImg, w - w2, h - h2, new Paint());
		cs.save(Canvas.ALL_SAVE_FLAG);
		cs.restore();
		return newBitmap;
	}

	public static Bitmap photoMark(Bitmap srcImg, String mark, float textSize, int color, int posx, int posy)
	{
		Bitmap rootBitmap = null;
		int w = srcImg.getWidth();
		int h = srcImg.getHeight();
		rootBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas cs = new Canvas(rootBitmap);
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		cs.drawBitmap(srcImg, new Rect(0, 0, w, h), new Rect(0, 0, w, h), paint);
		Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		photoPaint.setTextSize(textSize);
		Typeface font = Typeface.DEFAULT_BOLD;
		photoPaint.setTypeface(font);
		photoPaint.setColor(color);
		// drawText places the baseline at posy, so the glyphs extend above that y.
		cs.drawText(mark, posx, posy, photoPaint);
		cs.save(Canvas.ALL_SAVE_FLAG);
		cs.restore();
		if (rootBitmap != srcImg)
		{
			// The source is always a different object from rootBitmap, so it is recycled.
			recycleBitmap(srcImg);
		}
		return rootBitmap;
	}

	/**
	 * 回收Bitmap
	 * @param bitmap
	 */
	public static void recycleBitmap(Bitmap bitmap)
	{
		// Null and already-recycled bitmaps are skipped, so calling this twice on the same bitmap
		// is harmless.
		if ((bitmap != null) && !bitmap.isRecycled())
		{
			bitmap.recycle();
		}
	}

	/**
	 * 回收Bitmap
	 * @param bitmaps
	 */
	public static void recycleBitmaps(Bitmap[] bitmaps)
	{
		if (bitmaps != null)
		{
			// Null entries in the array are skipped through recycleBitmap.
			for (Bitmap bitmap : bitmaps)
			{
				recycleBitmap(bitmap);
			}
		}
	}

	/**
	 * 图片旋转
	 * @param bitmap
	 * @param degrees
	 * @return
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees)
	{
		Bitmap rBitmap = null;
		if (bitmap == null)
			return null;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Rotating by 90 or 270 swaps width and height. Filtering is on to smooth the result.
		rBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (rBitmap != bitmap)
		{
			recycleBitmap(bitmap);
		}
		return rBitmap;
	}

	/**
	 * 保存位图为图片
	 * @param bitmap 位图
	 * @param imgFile 文件路径
	 * @return 成功 返回 true， 否则 false
	 */
	public static boolean saveBitmap(Bitmap bitmap, String imgFile)
	{
		boolean result = false;
		try
		{
			File file = new File(imgFile);
			File parentDir = file.getParentFile();
			// Missing parent directories are created first. A path with no parent directory makes
			// getParentFile return null.
			if (!parentDir.exists())
			{
				parentDir.mkdirs();
			}
			FileOutputStream fOut = new FileOutputStream(file);
			// The result reports whether PNG encoding succeeded. A missing file or an IOException
			// leaves it false.
			result = bitmap.compress(CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public static Bitmap scaleBitmap(Bitmap rawBitmap, int minWidth, int minHeight)
	{
		return scaleBitmap(rawBitmap, minWidth, minHeight, false);
	}

	/**
	 * 缩放图片
	 * 
	 * @param rawBitmap
	 * @param minWidth
	 * @param minHeight
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap rawBitmap, int minWidth, int minHeight, boolean exactly)
	{
		// Without exactly, an image within both limits is returned unchanged.
		int h = rawBitmap.getHeight();
		int w = rawBitmap.getWidth();
		if (!exactly)
		{
			if (h <= minHeight && w <= minWidth)
				return rawBitmap;
		}
		int _w = minWidth;
		int _h = minHeight;
		// Scales by the longer side and keeps the aspect ratio. Example with 200x200: 400x800 uses
		// 200/800 = 0.25 and becomes 100x200, while 800x400 becomes 200x100. With exactly=true,
		// 100x50 uses factor 2 and becomes 200x100.
		if (h > w)
		{
			float hf = (float) minHeight / (float) h;
			_h = new Float(h * hf).intValue();
			_w = new Float(w * hf).intValue();
		} else
		{
			float wf = (float) minWidth / (float) w;
			_h = new Float(h * wf).intValue();
			_w = new Float(w * wf).intValue();
		}
		Bitmap bitmap = null;
		try
		{
			bitmap = Bitmap.createScaledBitmap(rawBitmap, _w, _h, true);
		} catch (Throwable th)
		{
			// do nothing
		}
		// createScaledBitmap returns the source itself when the size is unchanged, and then it
		// must not be recycled. On failure, null is returned and the input is still recycled.
		if (bitmap == rawBitmap)
		{
			return bitmap;
		}
		recycleBitmap(rawBitmap);
		return bitmap;
	}

	/**
	 * 缩放图片
	 * @param rawBitmap 原图
	 * @param minWidth 宽
	 * @param minHeight 高
	 * @return 缩放后的图片
	 */
	public static Bitmap scaleBitmapExactly(Bitmap rawBitmap, int minWidth, int minHeight)
	{
		Bitmap bitmap = null;
		try
		{
			// Stretches to exactly minWidth x minHeight without keeping the aspect ratio. It
			// releases the input the same way scaleBitmap does.
			bitmap = Bitmap.createScaledBitmap(rawBitmap, minWidth, minHeight, true);
		} catch (Throwable th)
		{
			// do nothing
		}
		if (bitmap == rawBitmap)
		{
			return bitmap;
		}
		recycleBitmap(rawBitmap);
		return bitmap;
	}

	public static Bitmap toGrayscale(Bitmap bmpOriginal)
	{
		int width, height;
		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();
		// The output is RGB_565, so any transparency in the source is lost.
		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bmpGrayscale);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 maps each pixel to a weighted gray. The source is then recycled.
		cm.setSaturation(0);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		if (bmpGrayscale != bmpOriginal)
		{
			recycleBitmap(bmpOriginal);
		}
		return bmpGrayscale;
	}

	private static void updateLastModifiedForCache(File f)
	{
		// The boolean result of setLastModified is ignored.
		f.setLastModified(System.currentTimeMillis());
	}

	/*
	 * drawable根据指定的大小进行缩放
	 */
	public static Drawable zoomDrawable(Context ctx, Drawable drawable, int w, int h)
	{
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap oldBitmap = drawableToBitmap(drawable);
		Matrix matrix = new Matrix();
		// Width and height are scaled independently, so the aspect ratio can change.
		float scaleWidth = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, width, height, matrix, true);
		// When the input is a BitmapDrawable, oldBitmap is the drawable's own bitmap. Recycling it
		// leaves the passed drawable unusable.
		if (newBitmap != oldBitmap)
		{
			recycleBitmap(oldBitmap);
		}
		return new BitmapDrawable(ctx.getResources(), newBitmap);
	}

	// Paints a bitmap through a CLAMP BitmapShader that is not scaled. Bitmap pixels map 1:1 from
	// the canvas origin, and areas beyond the bitmap repeat its edge pixels. mRect is set only in
	// onBoundsChange, so drawing before bounds are set draws an empty rectangle.
	static class StreamDrawable extends Drawable
	{

		private final BitmapShader mBitmapShader;
		private final float mCornerRadius;
		private final int mMargin;
		private final Paint mPaint;
		private final RectF mRect = new RectF();
		private static final boolean USE_VIGNETTE = true;
		private final int mWidth;
		private final int mHeight;

		StreamDrawable(Bitmap bitmap, float cornerRadiusDP, int marginInDP)
		{
			// -1 for width and height means the drawn size follows the bounds.
			this(bitmap, -1, -1, cornerRadiusDP, marginInDP);
		}

		StreamDrawable(Bitmap bitmap, int width, int height, float cornerRadiusDP, int marginInDP)
		{
			mCornerRadius = cornerRadiusDP;
			mBitmapShader = new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP);
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			// This plain shader is replaced by the composed vignette shader once bounds are set.
			mPaint.setShader(mBitmapShader);
			mMargin = marginInDP;
			mWidth = width;
			mHeight = height;
		}

		@Override
		public void draw(Canvas canvas)
		{
			canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
		}

		@Override
		public int getOpacity()
		{
			// TRANSLUCENT because the area outside the rounded rectangle and the vignette are
			// partly transparent.
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		protected void onBoundsChange(Rect bounds)
		{
			super.onBoundsChange(bounds);
			int w;
			int h;
			// A fixed size is used only when both dimensions are positive. Otherwise the bounds
			// decide.
			if (mWidth > 0 && mHeight > 0)
			{
				w = mWidth;
				h = mHeight;
			} else
			{
				w = bounds.width();
				h = bounds.height();
			}
			// Example: bounds of 200x100 with margin 10 give the rectangle (10,10,190,90). The
			// origin ignores bounds.left and bounds.top.
			mRect.set(mMargin, mMargin, w - mMargin, h - mMargin);
			if (USE_VIGNETTE)
			{
				// Transparent up to 70% of the radius, then fading to half-black at the edge. The
				// centre y is divided by 0.7 because the local matrix below scales y by 0.7. That
				// puts the centre back on the rectangle's centre and flattens the circle into an
				// ellipse.
				RadialGradient vignette = new RadialGradient(mRect.centerX(), mRect.centerY() * 1.0f / 0.7f,
						mRect.centerX() * 1.3f, new int[]
						{ 0, 0, 0x7f000000 }, new float[]
						{ 0.0f, 0.7f, 1.0f }, Shader.TileMode.CLAMP);
				Matrix oval = new Matrix();
				oval.setScale(1.0f, 0.7f);
				vignette.setLocalMatrix(oval);
				// SRC_OVER paints the vignette on top of the bitmap shader.
				mPaint.setShader(new ComposeShader(mBitmapShader, vignette, PorterDuff.Mode.SRC_OVER));
			}
		}

		@Override
		public void setAlpha(int alpha)
		{
			// Alpha and the color filter live on the single shared paint, so they apply to every
			// later draw.
			mPaint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf)
		{
			mPaint.setColorFilter(cf);
		}
	}

}
