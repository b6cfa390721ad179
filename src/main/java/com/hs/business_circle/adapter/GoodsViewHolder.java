/*
 * Holds one goods row's views so GoodsAdapter.getView can reuse them from the row tag instead of
 * looking them up again.
 */
package com.hs.business_circle.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GoodsViewHolder {
	final GoodsAdapter adapter;

	GoodsViewHolder(GoodsAdapter adapter) {
		this.adapter = adapter;
	}

	// 图片资源
	ImageView image;
	// 商品名字
	TextView productName;
	// 商品的属性列表
	TextView property;
	// 商品的价格
	TextView price;
	// 商品的数量
	TextView priceNum;
	// 商品属性容器
	LinearLayout propertyLayout;
}
