/*
 * Parses the pick-goods search response and turns it into handler messages for the pick-goods
 * screen. The response's shopname is stored as searchKeyword first, and then the branches are
 * tried in order. If isFullDate holds, the user is logged out. A success response appends parsed
 * BatchShareVo items to goodsList and posts code 1 with the keyword. Otherwise, if isRegist is
 * false, it posts -100; if isFail is also false, it posts -90 with the keyword.
 */
package com.hs.business_circle.activity;

import android.os.Message;
import android.util.Log;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.BCApplication;
import com.hs.business_circle.entities.BatchShareVo;
import com.hs.business_circle.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PickGoodsResultCallback implements CommandCallback {

    final PickGoodsActivity activity;

    PickGoodsResultCallback(PickGoodsActivity pickGoodsActivity) {
        activity = pickGoodsActivity;
    }

    @Override
    public void onCommandResult(CommandResult commandResult) {
        ResultType type = commandResult.getType();
        switch (type) {
            case Success:
                try {
                    String resultStr = (String) commandResult.getData();
                    JSONObject jsonObj = new JSONObject(resultStr);
                    Log.e("result", "result" + commandResult);
                    Log.d("OUTPUTG", "result" + resultStr);
                    activity.searchKeyword = jsonObj.optString("shopname");
                    if(JsonUtils.isFullDate(jsonObj)){
                    	BCApplication.getInstance().logout(activity);
                    } else if (JsonUtils.isSuccess(jsonObj)) {
                        JSONArray datas = jsonObj.optJSONArray("data");
                        if (datas != null) {
                            List<BatchShareVo> shareList = new ArrayList<BatchShareVo>();
                            shareList = BatchShareActivity.parseShareVoList(datas);
                            // A null or empty goodsList is replaced by a new list, so items join
                            // earlier ones only when goodsList still holds some.
                            if (activity.goodsList == null || activity.goodsList.isEmpty()){
                                activity.goodsList = new ArrayList<BatchShareVo>();
                            }
                            if(shareList != null && !shareList.isEmpty()){
                                activity.goodsList.addAll(shareList);
                                // hasMore becomes true when fewer than 10 items arrive (e.g. 7),
                                // when isNoShop2 holds, or when the array is empty; it is never
                                // set back to false here.
                                if(shareList.size() < 10){
                                    activity.hasMore = true;
                                }
                                if(JsonUtils.isNoShop2(jsonObj)){
                                	activity.hasMore = true;
                                }
                            } else {
                                activity.hasMore = true;
                            }
                            // Code 1 is posted whenever a data array exists, even an empty one;
                            // the handler then skips opening the list because goodsList is empty.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = activity.searchKeyword;
                            activity.handler.sendMessage(msg);
                        }
                    } else if (!JsonUtils.isRegist(jsonObj)){
                        activity.handler.sendEmptyMessage(-100);
                        // These breaks leave the switch at once, skipping the isNoShop2 check
                        // below.
                        break;
                    } else if (!JsonUtils.isFail(jsonObj)) {
                        Message msg = new Message();
                        msg.what = -90;
                        msg.obj = activity.searchKeyword;
                        activity.handler.sendMessage(msg);
                        break;
                    }
                    // Reached after the logout and success branches, and when isFail holds.
                    if(JsonUtils.isNoShop2(jsonObj)){
                    	activity.hasMore = true;
                	}
                } catch (Exception e) {
                }
                break;
            case Failed:
                break;
        }
    }
}
