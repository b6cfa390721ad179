/*
 * Main-thread handler for the delete flow. Message -13 starts the server delete for the popup's
 * goods, -122 closes the dialog and reports failure, and -123 closes it, reports success and tells
 * the main activity to drop the goods.
 */
package com.hs.business_circle.share;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.meipu.MeipuMainActivity;

class ShareHandler extends Handler{
	final SharePopupWindow popup;
	Goods pendingGoods;
	ShareHandler(SharePopupWindow popup2){
		popup =popup2;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case -122: // 删除失败
			popup.deleteDialog.dismiss();
			Toast.makeText(popup.context, "删除失败！！",Toast.LENGTH_SHORT).show();
			break;
		case -123: // 删除成功
			popup.deleteDialog.dismiss();
			Toast.makeText(popup.context, "删除成功！！",Toast.LENGTH_SHORT).show();
			// Only the id is copied into a fresh Goods, which then identifies the deleted item to
			// the main activity.
			pendingGoods = new Goods();
			pendingGoods.setId(popup.goods.getId());
			MeipuMainActivity.getInstace().deleteGoods(pendingGoods);
			break;
		case -13: // 确认删除
			pendingGoods = new Goods();
			pendingGoods.setId(popup.goods.getId());
			popup.deleteGoods(pendingGoods.getId());
			break;
		default:
			break;
			
		}
	}
		
}
