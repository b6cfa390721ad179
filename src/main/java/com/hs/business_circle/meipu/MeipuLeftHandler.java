/*
 * Applies shop data to MeipuLeftFragment on the handler's thread. UPDATE, when the fragment has a
 * shop, publishes it to MeipuMainActivity, starts push, redraws the fragment and sends message 1
 * to the activity's handler. CREATE_DATA_SUCC builds a fresh Shop whose id is the String in
 * msg.obj, names it after the user, shows the name, and notifies the activity the same way.
 */
package com.hs.business_circle.meipu;

import android.os.Handler;
import android.os.Message;

import com.hs.business_circle.entities.Shop;

class MeipuLeftHandler extends Handler{
	final MeipuLeftFragment fragment;
	MeipuLeftHandler(MeipuLeftFragment arg) {
		fragment = arg;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MeipuLeftFragment.UPDATE:
			if (fragment.mShop != null) {
				MeipuMainActivity.getInstace().setmShop(fragment.mShop);
				//启用百度推送
				fragment.initWithApiKey();
				fragment.setViewData(fragment.mShop);
				if(MeipuMainActivity.getInstace().mHandler!=null)
					MeipuMainActivity.getInstace().mHandler.sendEmptyMessage(1);
			}
			break;
			
		case MeipuLeftFragment.CREATE_DATA_SUCC:
			fragment.mShop = new Shop();
			fragment.mShop.setId((String) msg.obj);
			// A null user, or a nickname that is null, empty or the literal text "null", gives the
			// new shop an empty name.
			String shopNameStr = (fragment.user!=null && fragment.user.getNickName() != null && !"".equals(fragment.user.getNickName()) && !"null".equals(fragment.user.getNickName())) ? fragment.user.getNickName() : "";
			fragment.mShop.setName(shopNameStr);
			fragment.shopName.setText(fragment.mShop.getName());
			((MeipuMainActivity) fragment.getActivity()).setmShop(fragment.mShop);
			if(MeipuMainActivity.getInstace().mHandler!=null)
				MeipuMainActivity.getInstace().mHandler.sendEmptyMessage(1);
			break;
		}
		super.handleMessage(msg);
	}


}
