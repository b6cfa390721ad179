/*
 * Reacts to pick-goods result codes such as those posted by PickGoodsResultCallback: 1 means goods
 * were loaded, -100 shows the none-found layout, and -90 opens the pick list in its no-goods mode.
 * For code 1, loaded goods are written to storage under the key "picklist" and goodsList is
 * cleared. After that, PickListActivity is started for a result with request code 200, carrying
 * the searched number in the "searchaccount" extra.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.hs.business_circle.util.StringUtil;
import com.hs.business_circle.util.Utills;

class PickGoodsHandler extends Handler {

    final PickGoodsActivity activity;

    PickGoodsHandler(PickGoodsActivity pickGoodsActivity) {
        activity = pickGoodsActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            	if(activity.goodsList != null && !activity.goodsList.isEmpty()){
            		activity.noneNumLayout.setVisibility(View.GONE);
                    Utills.saveObj(activity.goodsList, activity, "picklist");
                    // The list is cleared after the save, so the next search fills an empty
                    // goodsList, and the log line below shows the cleared list.
                    activity.goodsList.clear();
                    Intent intent = new Intent(activity, PickListActivity.class);
                    intent.putExtra("isnogoods", false);
                    intent.putExtra("searchaccount", activity.lastTimeline);
                    // msg.obj carries the shop name; a null or empty one leaves the "shopname"
                    // extra unset.
                    String shopName = (String) msg.obj;
                    if (!StringUtil.isEmpty(shopName)) {
                        intent.putExtra("shopname", shopName);
                    }
                    activity.startActivityForResult(intent, 200);
                    Log.i("info", "goodslist tesxt -------保存成功----=====-="+ shopName +"-=-=-=-="+ activity.goodsList.toString());
            	}
                // isLoading is reset whether or not any goods were found.
                activity.isLoading = false;
                break;
            case -100:
                activity.autoHide(activity.noneNumLayout);
                activity.noneNumLayout.setVisibility(View.VISIBLE);
                activity.noneNumLayout.postInvalidate();
                break;
            // Unlike case 1, this starts PickListActivity with isnogoods true, no searchaccount
            // extra and no request code.
            case -90:
                activity.noneNumLayout.setVisibility(View.GONE);
                Intent intent = new Intent(activity, PickListActivity.class);
                intent.putExtra("isnogoods", true);
                String shopName = (String) msg.obj;
                if (!StringUtil.isEmpty(shopName)) {
                    intent.putExtra("shopname", shopName);
                }
                activity.startActivity(intent);
                break;
        }
    }
}
