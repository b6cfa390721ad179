package com.hs.business_circle.image.cache.morepic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads picker thumbnails off the main thread: the MediaStore thumbnail file when there is one,
 * else the image itself decoded small. Results are cached by image path and handed to the
 * callback on the main thread.
 */
public class ThumbnailLoader {
	private static final ExecutorService pool = Executors.newFixedThreadPool(2);
	/** Longest side of a thumbnail decoded from the image itself. */
	private static final int SIDE = 256;

	private final MorePicCache cache = new MorePicCache();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void loadThumbnail(final ImageView view, final String thumbPath, final String path,
			final ImageCallback callback) {
		Bitmap cached = cache.get(path);
		if (cached != null) {
			callback.onImageLoaded(view, cached, path);
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(thumbPath, path);
				cache.put(path, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(view, bitmap, path);
					}
				});
			}
		});
	}

	private static Bitmap decode(String thumbPath, String path) {
		Bitmap bitmap = null;
		if (thumbPath != null && new File(thumbPath).exists()) {
			bitmap = BitmapFactory.decodeFile(thumbPath);
		}
		if (bitmap == null && path != null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int sample = 1;
			while (Math.max(opts.outWidth, opts.outHeight) / sample > SIDE * 2) {
				sample *= 2;
			}
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			bitmap = BitmapFactory.decodeFile(path, opts);
		}
		return bitmap;
	}
}
