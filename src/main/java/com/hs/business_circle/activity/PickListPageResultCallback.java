/*
 * Handles the response to a pick list page request. When a successful response carries a data
 * array, the parsed BatchShareVo items are appended to activity.pickList. hasMore is set when the
 * page looks like the last one. Every Success result ends by posting code 3, so the handler clears
 * isLoading and redraws the list; a Failed result matches no case and posts nothing.
 */
package com.hs.business_circle.activity;

import android.util.Log;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.entities.BatchShareVo;
import com.hs.business_circle.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PickListPageResultCallback implements CommandCallback {
    
    final PickListActivity activity;

    PickListPageResultCallback(PickListActivity pickListActivity) {
        activity = pickListActivity;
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
                    if (JsonUtils.isSuccess(jsonObj)) {
                        JSONArray datas = jsonObj.optJSONArray("data");
                        if (datas != null) {
                            List<BatchShareVo> shareList = new ArrayList<BatchShareVo>();
                            shareList = BatchShareActivity.parseShareVoList(datas);
                            // A null or empty pickList is replaced by a new list before appending;
                            // a non-empty one keeps its earlier pages.
                            if (activity.pickList == null || activity.pickList.isEmpty()){
                                activity.pickList = new ArrayList<BatchShareVo>();
                            }
                            // hasMore becomes true for an empty page, when isNoShop2 holds, or for
                            // a short page such as 7 items; a full page of 10 leaves it as it was.
                            // PickListScrollListener stops paging once it is true.
                            if(shareList != null && !shareList.isEmpty()){
                                activity.pickList.addAll(shareList);
                                if(JsonUtils.isNoShop2(jsonObj)){
                                	activity.hasMore = true;
                                }
                                else if(shareList.size() < 10){
                                	activity.hasMore = true;
                                }
                            } else {
                                activity.hasMore = true;
                            }
                        }
                    } 
                    // Checked for non-success responses too, so isNoShop2 alone is enough to stop
                    // further paging.
                    if(JsonUtils.isNoShop2(jsonObj)){
                    	activity.hasMore = true;
                	}
                } catch (Exception e) {
                    Log.e("PickListPageResultCallback", "Failed to parse pick list page result", e);
                }
                // Posted after the try/catch, so a parse error still clears the loading state.
                activity.handler.sendEmptyMessage(3);
                break;
        }
    }
}
