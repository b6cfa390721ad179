package com.hs.business_circle.image.cache.morepic;

import com.hs.business_circle.image.cache.SoftMemoryCache;

/** Thumbnails of the multi-picture picker, by image path. */
public class MorePicCache extends SoftMemoryCache {
	public MorePicCache() {
		super(0);
	}
}
