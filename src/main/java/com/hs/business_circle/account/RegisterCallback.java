/*
 * Handles the reply to AccountService.register. On success it sends what=11 with the sid that
 * JsonUtils.json2Register takes from the reply. A failed request, a body that is not JSON, or a
 * non-success reply sends 10. When isFullDate holds, BCApplication.logout runs and no message is
 * sent.
 */
package com.hs.business_circle.account;

import android.os.Message;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.BCApplication;
import com.hs.business_circle.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements CommandCallback{
	 final AccountService owner;

	    RegisterCallback(AccountService account) {
	        this.owner = account;
	    }

	@Override
	public void onCommandResult(CommandResult result) {
		ResultType type = result.getType();
        switch (type) {
        case Success:
            String data = (String) result.getData();
            JSONObject response = null;
            try {
                response = new JSONObject(data);
                if (JsonUtils.isFullDate(response)) {
                	BCApplication.getInstance().logout(owner.activity);
                } else if (JsonUtils.isSuccess(response)) {
                	// Unlike LoginCallback, this class only hands the sid to the handler and does
                	// not save it to BCApplication.
                	String sid=JsonUtils.json2Register(response);
                	Message message=owner.handler.obtainMessage();
                	message.what=11;
                	message.obj=sid;
                	owner.handler.sendMessage(message);
                } else {
                	owner.handler.sendEmptyMessage(10);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                owner.handler.sendEmptyMessage(10);
            }

            break;
        case Failed:
           	owner.handler.sendEmptyMessage(10);
            break;
        default:
            
        }
    }
}
