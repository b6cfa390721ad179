/*
 * Caches one grid cell's views so getView can reuse them through the row's tag instead of looking
 * them up again.
 */
package com.hs.business_circle.image.cache.morepic;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * GridView的元组view
 * 
 * 
 */
class GridViewHolder {
	final ImageGridAdapter adapter;
	/** 用于显示图片 */
	ImageView image;
	/** 图片上的选择标记 */
	ImageView selectedIcon;
	LinearLayout background;

	GridViewHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}
