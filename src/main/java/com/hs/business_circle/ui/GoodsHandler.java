/*
 * Handler for a goods tab: messages 1 and 2 confirm a recommend or a cancelled recommend, 3 starts
 * deletion, and 4 and 5 report the deletion's outcome. Each case that needs a Goods builds a fresh
 * one carrying only the tab's goodsId and passes it on, mostly to the MeipuMainActivity singleton.
 */
package com.hs.business_circle.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.meipu.MeipuMainActivity;

class GoodsHandler extends Handler {
	Goods goods;
	final MyTabView tab;

	GoodsHandler(MyTabView tab) {
		this.tab = tab;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.tab.showToast("已推荐");
			this.goods = new Goods();
			this.goods.setId(this.tab.goodsId);
			// The second argument mirrors the message: 1 after recommending, 2 after cancelling.
			MeipuMainActivity.getInstace().RecommendGoods(this.goods, 1);
			break;
		case 2:
			this.tab.showToast("已取消推荐");
			this.goods = new Goods();
			this.goods.setId(this.tab.goodsId);
			MeipuMainActivity.getInstace().RecommendGoods(this.goods, 2);
			break;
		case 3:
			this.goods = new Goods();
			this.goods.setId(this.tab.goodsId);
			tab.deleteGoods(this.goods.getId());
			break;
		case 4:
			tab.deleteDialog.dismiss();
			Toast.makeText(tab.context, "删除成功！！", Toast.LENGTH_SHORT).show();
			this.goods = new Goods();
			this.goods.setId(this.tab.goodsId);
			MeipuMainActivity.getInstace().deleteGoods(this.goods);
			break;
		case 5:
			tab.deleteDialog.dismiss();
			Toast.makeText(tab.context, "删除失败！！", Toast.LENGTH_SHORT).show();
		}
	}
}
