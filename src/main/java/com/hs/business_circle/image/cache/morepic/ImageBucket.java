package com.hs.business_circle.image.cache.morepic;

import java.util.ArrayList;
import java.util.List;

/** One MediaStore folder (bucket) of images. */
public class ImageBucket {
	public String bucketName;
	/** An ArrayList, so it can travel as a Serializable extra. */
	public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
