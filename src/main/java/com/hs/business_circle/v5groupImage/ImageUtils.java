/*
 * Static helpers for decoding image files at reduced resolution and scaling bitmaps to a target
 * box. decodeSampledFile reads only the bounds first, picks an integer sample size with
 * computeSampleSize, and then decodes. scaleBitmap copies a source rectangle from computeCropRect
 * into a destination rectangle from computeFitRect. FIT keeps the whole image inside the box,
 * while CROP cuts the centre to the box's aspect ratio and fills it.
 */
package com.hs.business_circle.v5groupImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtils {

    /**
     * FIT divides along the side that limits fitting and CROP along the other. For example,
     * 4000x3000 into 1080x1920 under FIT gives 1.33 > 0.56, so 4000/1080 = 3. A source smaller
     * than the request yields 0, which BitmapFactory treats like 1.
     */
    public static int computeSampleSize(int width, int height,
                                        int requestWidth, int requestHeight, ScaleType scaleType) {
        int sampleSize = 1;
        if (scaleType == ScaleType.FIT) {
            float srcRatio = (float) width / (float) height;
            float optRatio = (float) requestWidth / (float) requestHeight;
            if (srcRatio > optRatio) {
                sampleSize = width / requestWidth;
            } else {
                sampleSize = height / requestHeight;
            }
        } else {
            float srcRatio = (float) width / (float) height;
            float optRatio = (float) requestWidth / (float) requestHeight;
            if (srcRatio > optRatio) {
                sampleSize = height / requestHeight;
            } else {
                sampleSize = width / requestWidth;
            }

        }
        return sampleSize;
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height,
                                     ScaleType scaleType) {
        Rect srcRect = computeCropRect(source.getWidth(), source.getHeight(),
                width, height, scaleType);
        Rect destRect = computeFitRect(source.getWidth(), source.getHeight(),
                width, height, scaleType);
        // The output is sized to the destination rectangle rather than the requested box, so FIT
        // results can be smaller on one side.
        Bitmap scaledBitmap = Bitmap.createBitmap(destRect.width(), destRect.height(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        // The filter flag smooths the rescale; the source bitmap is left intact for the caller to
        // recycle.
        canvas.drawBitmap(source, srcRect, destRect, paint);


        return scaledBitmap;
    }

    public static Bitmap decodeSampledFile(String pathName, int width,
                                           int height, ScaleType scaleType) {
        Bitmap scaledBitmap = null;
        Options opts = new Options();
        // This pass fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);
        opts.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel and drops alpha.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;//默认为Bitmap.Config.ARGB_8888
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inSampleSize = computeSampleSize(opts.outWidth,
                opts.outHeight, width, height, scaleType);
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(pathName);
            // A missing file or a decode failure leaves the result null.
            scaledBitmap = BitmapFactory.decodeFileDescriptor(
                    fileInputStream.getFD(), null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return scaledBitmap;
    }


    public static Rect computeCropRect(int srcWidth, int srcHeight,
                                       int destWidth, int destHeight, ScaleType scaleType) {
        Rect rect = null;
        if (scaleType == ScaleType.CROP) {
            float optRatio = (float) destWidth / (float) destHeight;
            float srcRatio = (float) srcWidth / (float) srcHeight;
            if (srcRatio > optRatio) {
                // width is big than opt width ,cut left & right
                int cutWidth = (int) (srcHeight * optRatio);
                // Example: 4000x3000 into a square box gives cutWidth 3000 and leftX 500, so
                // Rect(500, 0, 3500, 3000).
                int leftX = (srcWidth - cutWidth) / 2;
                rect = new Rect(leftX, 0, leftX + cutWidth, srcHeight);

            } else {
                // height is big than opt height ,cut top & buttom
                int cutHeight = (int) (srcWidth / optRatio);
                int leftY = (srcHeight - cutHeight) / 2;
                rect = new Rect(0, leftY, srcWidth, leftY + cutHeight);
            }
        } else {
            // FIT draws the whole source.
            rect = new Rect(0, 0, srcWidth, srcHeight);
        }

        return rect;
    }

    public static Rect computeFitRect(int srcWidth, int srcHeight,
                                      int destWidth, int destHeight, ScaleType scaleType) {
        Rect rect = null;
        if (scaleType == ScaleType.FIT) {
            float srcRatio = (float) srcWidth / (float) srcHeight;
            float optRatio = (float) destWidth / (float) destHeight;

            if (srcRatio > optRatio) {
                // Example: 4000x3000 into 1080x1920 gives Rect(0, 0, 1080, 810), with the width
                // filling the box.
                rect = new Rect(0, 0, destWidth, (int) (destWidth / srcRatio));
            } else {
                rect = new Rect(0, 0, (int) (srcRatio * destHeight), destHeight);
            }

        } else {
            // CROP fills the whole box, whose aspect ratio matches the centred crop.
            rect = new Rect(0, 0, destWidth, destHeight);
        }
        return rect;
    }

}
