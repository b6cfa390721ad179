package com.hs.business_circle.image.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps by key, held through soft references, so the VM may drop them when memory runs low; a
 * dropped or recycled bitmap reads as missing.
 */
public class SoftMemoryCache {
	private final Map<String, SoftReference<Bitmap>> map;

	/**
	 * @param initialCapacity the map's starting size; it grows as needed.
	 */
	public SoftMemoryCache(int initialCapacity) {
		map = new HashMap<String, SoftReference<Bitmap>>(initialCapacity);
	}

	public synchronized Bitmap get(String key) {
		SoftReference<Bitmap> ref = map.get(key);
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap == null || bitmap.isRecycled()) {
			map.remove(key);
			return null;
		}
		return bitmap;
	}

	/** A null key or bitmap is not stored. */
	public synchronized void put(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			map.put(key, new SoftReference<Bitmap>(bitmap));
		}
	}

	public synchronized void clear() {
		map.clear();
	}
}
