/*
 * Search button handler that checks the typed phone number and starts loading that account's
 * goods.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.util.RegexMatchUtil;
import com.hs.business_circle.util.Utills;

class PickGoodsSearchClickListener implements View.OnClickListener {
    
    final PickGoodsActivity activity;

    PickGoodsSearchClickListener(PickGoodsActivity pickGoodsActivity) {
        activity = pickGoodsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.autoHide(v);
        if (!activity.isOnline(activity)) {
            activity.toast("网络连接失败，请检查您的网络设置");
            return;
        }
        // Clicks within 2000 ms of the last handled one are ignored; e.g. a tap 1500 ms later does
        // nothing. The timestamp is also updated for an invalid number, but not on the own-number
        // return or when offline.
        if (System.currentTimeMillis() - activity.lastTimestamp > 2000) {
            activity.lastTimeline = activity.searchEdit.getText().toString().trim();
            // The branch is chosen by uidMatcher on the trimmed text, which stays in lastTimeline
            // for PickGoodsHandler's searchaccount extra.
            if(activity.lastTimeline != null && !RegexMatchUtil.uidMatcher(activity.lastTimeline)){
            	activity.toast("请输入正确手机号");
            }else if(activity.lastTimeline != null && RegexMatchUtil.uidMatcher(activity.lastTimeline)){
            	// Entering the user's own stored mobile number is refused before any load.
            	if(activity.lastTimeline.equals(Utills.readProduct(activity).getMobile())){
            		activity.toast("不能输入自己的手机号，请重新输入");
            		return;
            	}
            	activity.loadGoods(activity.lastTimeline, 50,"",-1);
            }
            activity.lastTimestamp = System.currentTimeMillis();
        }
    }

}
