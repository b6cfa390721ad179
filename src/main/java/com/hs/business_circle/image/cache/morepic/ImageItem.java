/*
 * Serializable record of one image: file path, thumbnail URL, label and selection flag.
 */
package com.hs.business_circle.image.cache.morepic;

import java.io.Serializable;

public class ImageItem implements Serializable {
	/** 图片的路径 */
	public String path;
	/** 图片的缩略图 */
	public String thumbUrl;
	public String label;

	public boolean selected = false;
}
