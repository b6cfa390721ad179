/*
 * Handles a tap on the "no" choice. It clears the activity's hasTieredFreight flag and swaps the
 * two circle icons, so "no" shows press_yuan and "yes" shows yuan. YesOptionClickListener does the
 * reverse, so with both in use the last tap decides the flag and which icon looks pressed.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.ImageView;

import com.hs.business_circle.R;

/**
 * 
 * @category 用于选择对应的“否”响应事件
 */
class NoOptionClickListener implements View.OnClickListener {
	private final ImageView noImage;
	private final ImageView yesImage;
	final CreateProductActivity activity;

	/**
	 * 类初始化构造器
	 * 
	 * @param createProductActivity
	 *            创建商品类本身的活动
	 * @param no
	 *            选项“否”的图标
	 * @param yes
	 *            选项“是”的图标
	 */
	NoOptionClickListener(final CreateProductActivity createProductActivity, final ImageView no,
			final ImageView yes) {
		activity = createProductActivity;
		noImage = no;
		yesImage = yes;
	}

	@Override
	public void onClick(final View v) {
		activity.hasTieredFreight = false;
		noImage.setBackgroundResource(R.drawable.press_yuan);
		yesImage.setBackgroundResource(R.drawable.yuan);
	}

}
