/*
 * Maps a goods transfer result onto PickListHandler codes: 1 when the response JSON passes
 * JsonUtils.isSuccess, otherwise 2. Every Success or Failed result posts exactly one of these, and
 * both codes dismiss the loading dialog.
 */
package com.hs.business_circle.activity;

import android.util.Log;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.util.JsonUtils;

import org.json.JSONObject;

class PickListTransferResultCallback implements CommandCallback {
    
    final PickListActivity activity;

    PickListTransferResultCallback(PickListActivity pickListActivity) {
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
                    // A Success result that fails isSuccess is reported as code 2, the same
                    // as Failed.
                    if (JsonUtils.isSuccess(jsonObj)) {
                        activity.handler.sendEmptyMessage(1);
                    } else {
                        activity.handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    // A body that fails the cast or is not JSON is also reported as 2, so the
                    // loading dialog is still dismissed.
                    activity.handler.sendEmptyMessage(2);
                }
                break;
            case Failed:
                activity.handler.sendEmptyMessage(2);
                break;
        }
    }
}
