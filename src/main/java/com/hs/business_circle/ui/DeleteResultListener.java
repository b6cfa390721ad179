/*
 * Turns the result of a delete command into a handler message for the tab: 4 when the reply JSON
 * passes JsonUtils.isSuccess, and 5 when it does not, cannot be parsed, or the command failed.
 */
package com.hs.business_circle.ui;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResultListener implements CommandCallback {
	final MyTabView view;

	DeleteResultListener(MyTabView view) {
		this.view = view;
	}

	@Override
	public void onCommandResult(CommandResult result) {
		// Cleared first, for every result type, so the delete button can send a new request.
		this.view.unusedFlag = false;
		ResultType type = result.getType();
		switch (type) {
		case Success:
			String data = (String) result.getData();
			try {
				if (JsonUtils.isSuccess(new JSONObject(data)))
					this.view.handler.sendEmptyMessage(4);
				else
					this.view.handler.sendEmptyMessage(5);
			} catch (JSONException e) {
				e.printStackTrace();
				this.view.handler.sendEmptyMessage(5);
			}
			break;
		case Failed:
			this.view.handler.sendEmptyMessage(5);
		}

	}
}
