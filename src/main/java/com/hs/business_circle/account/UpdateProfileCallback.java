/*
 * Turns the profile update reply into a bare result code for AccountService's handler. It sends 13
 * when the reply reports success, and 14 for a failed request, an unparsable body or any other
 * reply. No data from the reply is passed on, so the caller must keep the values it sent if it
 * needs them. When isFullDate holds, BCApplication.logout runs instead.
 */
package com.hs.business_circle.account;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.BCApplication;
import com.hs.business_circle.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateProfileCallback implements CommandCallback{
	 final AccountService owner;

	    UpdateProfileCallback(AccountService account) {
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
                	owner.handler.sendEmptyMessage(13);
                } else {
                	owner.handler.sendEmptyMessage(14);
                }
            } catch (JSONException e) {
            	owner.handler.sendEmptyMessage(14);
                e.printStackTrace();
            }

            break;
        case Failed:
           	owner.handler.sendEmptyMessage(14);
            break;
        default:
            
        }
    }


}
