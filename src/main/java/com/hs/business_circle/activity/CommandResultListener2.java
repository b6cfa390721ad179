/*
 * Handles the reply to the batch-share list request. A successful result is parsed as a JSON
 * string, and when the reply reports success with a "data" array, the activity's batchVos is
 * replaced with the parsed entries. The activity's handler then gets message 100; other result
 * types and malformed JSON send nothing.
 */
package com.hs.business_circle.activity;

import android.util.Log;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.BCApplication;
import com.hs.business_circle.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommandResultListener2 implements CommandCallback {
	final BatchShareActivity activity;

	CommandResultListener2(BatchShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCommandResult(CommandResult result) {
		ResultType type = result.getType();
		switch (type) {
		case Success:
			try {
				String response = (String) result.getData();
				JSONObject json = new JSONObject(response);
				Log.e("result", "result" + result);
				if (JsonUtils.isFullDate(json)) {
					// When JsonUtils.isFullDate holds, the user is logged out and the list is left
					// as it is.
					BCApplication.getInstance().logout(activity);
				} else if (JsonUtils.isSuccess(json)) {
					JSONArray jsonArray = json.optJSONArray("data");
					if (jsonArray != null) {
						activity.batchVos = BatchShareActivity
								.parseShareVoList(jsonArray);
					}
				}
				// This is sent whether or not the list changed, so the handler must cope with the
				// old list.
				activity.handler.sendEmptyMessage(100);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}
}
