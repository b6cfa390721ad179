/*
 * Handles a tap on the "yes" choice. It sets the activity's hasTieredFreight flag and swaps the
 * icons so "yes" shows press_yuan and "no" shows yuan, the mirror of NoOptionClickListener.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.ImageView;

import com.hs.business_circle.R;

/**
 * 
 * @category 用于选择对应的“是”响应事件
 */
class YesOptionClickListener implements View.OnClickListener {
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
	YesOptionClickListener(final CreateProductActivity createProductActivity, final ImageView no,
			final ImageView yes) {
		// The parameter order is no, then yes, as in NoOptionClickListener, so both can be built
		// with the same arguments.
		activity = createProductActivity;
		yesImage = yes;
		noImage = no;
	}

	@Override
	public void onClick(final View v) {
		activity.hasTieredFreight = true;
		noImage.setBackgroundResource(R.drawable.yuan);
		yesImage.setBackgroundResource(R.drawable.press_yuan);
	}

}
