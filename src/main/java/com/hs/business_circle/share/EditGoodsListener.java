/*
 * Edit button handler: it opens the product editing screen with the popup's current goods in the
 * "mGoods" extra, then closes the popup.
 */
package com.hs.business_circle.share;

import android.content.Intent;
import android.view.View;

import com.hs.business_circle.activity.CreateProductActivity;

/**
 * 修改点击事件
 */
class EditGoodsListener implements View.OnClickListener{
	final SharePopupWindow popup;
	EditGoodsListener(SharePopupWindow popup2){
		popup = popup2;
	}

	@Override
	public void onClick(View v) {
		// 编辑商品按钮,修改商品信息
		Intent upIntent = new Intent(popup.context,CreateProductActivity.class);
		upIntent.putExtra("mGoods", popup.goods);
		popup.context.startActivity(upIntent);
		popup.dismiss();
		
	}

}
