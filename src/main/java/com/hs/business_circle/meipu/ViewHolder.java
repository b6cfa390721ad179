/*
 * Holds the child views of one goods row, so DataListAdapter can bind text, prices and images and
 * attach click listeners; the holder is set as the row's tag.
 */
package com.hs.business_circle.meipu;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {

	private final MeipuRightFragment fragment;

	ViewHolder(MeipuRightFragment meipuRightFragment) {
		this.fragment = meipuRightFragment;
	}

	TextView _titel_tv;
	TextView _desc_tv;
	TextView _price;
	TextView fenxiang;
	TextView pricetitle1;
	TextView pricetitle2;

	TextView _origprice;
	ImageView _good_icon;
	ImageView iv_recommend;
	RelativeLayout old_layout;
	RelativeLayout bottom_layout;
	LinearLayout ll_myAdd_pic;
	LinearLayout ll_discript;
}
