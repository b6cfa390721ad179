/*
 * Does what YesOptionClickListener does, but when its view gains focus: it selects "yes" and sets
 * hasTieredFreight. Losing focus changes nothing, so the flag and icons stay as they were until
 * another listener changes them.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.ImageView;

import com.hs.business_circle.R;

/**
 * 
 * @category 用于选择对应的“是”响应事件
 */
class YesOptionFocusListener implements View.OnFocusChangeListener {
	final CreateProductActivity activity;
	private final ImageView yesImage;
	private final ImageView noImage;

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
	YesOptionFocusListener(final CreateProductActivity createProductActivity, final ImageView no,
			final ImageView yes) {
		activity = createProductActivity;
		yesImage = yes;
		noImage = no;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		// Only gaining focus acts, so moving focus onto the view selects "yes" without a tap.
		if (hasFocus) {
			activity.hasTieredFreight = true;
			noImage.setBackgroundResource(R.drawable.yuan);
			yesImage.setBackgroundResource(R.drawable.press_yuan);
		}
	}

}
