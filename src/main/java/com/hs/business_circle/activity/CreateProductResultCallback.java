/*
 * Turns the create-product command result into a message for the activity's handler. It sends what
 * -123 when the reply parses and JsonUtils.isSuccess accepts it. It sends what -122 for a failed
 * command, a reply that cannot be parsed, or one that is rejected.
 */
package com.hs.business_circle.activity;

import android.util.Log;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @category 创建商品网络请求后，返回的回调函数
 */
class CreateProductResultCallback implements CommandCallback {

	final CreateProductActivity activity;

	CreateProductResultCallback(final CreateProductActivity outer) {
		activity = outer;
	}

	@Override
	public void onCommandResult(final CommandResult result) {
		ResultType type = result.getType();

		// Any result type other than Success or Failed sends no message at all.
		switch (type) {
		case Success:
			// A successful result carries the raw response text as a String.
			String response = (String) result.getData();
			try {
				JSONObject o = new JSONObject(response);

				Log.i("CreateProductActivity", "response:::" + o);
				if (JsonUtils.isSuccess(o)) {
					activity.handler.sendEmptyMessage(-123);
				} else {
					activity.handler.sendEmptyMessage(-122);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse error ends the same way as a rejection from the server.
				activity.handler.sendEmptyMessage(-122);
			}
			break;

		case Failed:
			activity.handler.sendEmptyMessage(-122);
			break;
		}
	}
}
