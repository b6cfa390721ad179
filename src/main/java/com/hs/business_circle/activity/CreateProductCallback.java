/*
 * Turns the server reply to a product save into messages on CreateProductActivity's handler. The
 * raw reply and its parsed JSON go into the activity's spareString and extraJson fields before any
 * branching. A goods object with an id is treated as an edit and one without as a new product.
 * Failures are sent as -102, while parse errors and failed commands are sent as 2.
 */
package com.hs.business_circle.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CreateProductCallback implements CommandCallback {
	final CreateProductActivity activity;
	private final Goods goods;

	CreateProductCallback(CreateProductActivity activity, Goods goods) {
		this.activity = activity;
		this.goods = goods;
	}

	@Override
	public void onCommandResult(CommandResult cr) {
		ResultType type = cr.getType();
		switch (type) {
		case Success:
			// The data is cast to String, so a successful command must carry the JSON reply text.
			activity.spareString = (String) cr.getData();

			try {
				activity.extraJson = new JSONObject(activity.spareString);
				if (goods.getId() != null) {// edit
					Log.i("CreateProductActivity", "update----------"
							+ activity.extraJson);
					if (!JsonUtils.isSuccess(activity.extraJson)) {
						// Breaking here leaves the switch at once, so the delayed -103 message
						// below is not sent for a rejected edit.
						activity.handler.sendEmptyMessage(-102);
						break;
					}
					Message msg1 = activity.handler.obtainMessage();
					// The goods instance passed in is updated in place with the server's update
					// time and travels as the message object.
					goods.setUtime(activity.getUpdateTime(activity.extraJson));
					msg1.what = -103;
					msg1.obj = goods;
					// Sent one second later rather than at once, and the same delay applies to the
					// -101 path.
					activity.handler.sendMessageDelayed(msg1, 1000);
				} else {// new
					if (JsonUtils.isSuccess(activity.extraJson)) {// 上传成功

						Log.e("info", "addgoods" + activity.extraJson);
						// put id and time
						String id = CreateProductActivity.idOf(activity.extraJson);
						// The new id and creation time travel in a Bundle under the keys "id" and
						// "ctime" for the handler to read.
						String ctime = activity.getCtime(activity.extraJson);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						bundle.putString("ctime", ctime);
						Message msg1 = activity.handler.obtainMessage();
						msg1.what = -101;
						msg1.obj = bundle;
						activity.handler.sendMessageDelayed(msg1, 1000);
					} else {
						// 上传失败
						activity.handler.sendEmptyMessage(-102);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Unparseable reply text is reported with the same code as a failed command.
				activity.handler.sendEmptyMessage(2);
			}
			break;

		case Failed:
			activity.handler.sendEmptyMessage(2);
		default:
			break;
		}

	}
}
