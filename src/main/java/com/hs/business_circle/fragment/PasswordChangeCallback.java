/*
 * Handles the password update result and reports through the owner's handler: 200 for a failed
 * command, a non-success reply or unparseable JSON, and 100 on success. On success it reloads the
 * persisted user, stores the new password and the returned sid, then finishes the activity.
 */
package com.hs.business_circle.fragment;

import android.util.Log;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.util.JsonUtils;
import com.hs.business_circle.util.Utills;
import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordChangeCallback implements CommandCallback {
	
	private final String password;
	PasswordChangeCallback(EditPasswordFragment editPasswordFragment, String newPassword) {
		owner = editPasswordFragment;
		password = newPassword;
	}

	public void onCommandResult(CommandResult commandResult) {
		switch (commandResult.getType()) {

		case Failed:
			owner.handler.sendEmptyMessage(200);

			break;

		case Success:
			String result = (String) commandResult.getData();
			try {
				JSONObject json = new JSONObject(result);
				// isFullDate is checked first. When it matches, the user is logged out and no
				// message reaches the handler.
				if (JsonUtils.isFullDate(json)){
					BCApplication.getInstance().logout(owner.getActivity());
				}else if (JsonUtils.isSuccess(json)) {
					// The persisted user is reread rather than using the in-memory one. Its
					// password is then overwritten with the value passed at construction and saved
					// back, keeping later logins in step.
					owner.user = Utills.readProduct(owner.getActivity());
					owner.user.setPassword(password);
					Utills.saveProduct(owner.user, owner.activity);
					String sid = json.optString("sid").toString();
					BCApplication.getInstance().saveSid(sid);
					Log.i("info", "change password");
					owner.handler.sendEmptyMessage(100);
					owner.activity.finish();
				} else {
					owner.handler.sendEmptyMessage(200);
				}
			} catch (JSONException e) {
				owner.handler.sendEmptyMessage(200);
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	final EditPasswordFragment owner;
}
