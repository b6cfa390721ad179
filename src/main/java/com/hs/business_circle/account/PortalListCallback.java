/*
 * Handles the reply to AccountService.submitFeedback and carries no data back. A success reply
 * sends 16, while a failed request, an unparsable body or any other reply sends 15. The parsed
 * reply is logged under the "info" tag before it is checked, and when isFullDate holds
 * BCApplication.logout runs with no message.
 */
package com.hs.business_circle.account;

import android.util.Log;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.BCApplication;
import com.hs.business_circle.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PortalListCallback implements CommandCallback {
	  final AccountService owner;

	    PortalListCallback(AccountService account) {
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
                Log.d("info", "getPortalList onSuccess:"+response);
                if (JsonUtils.isFullDate(response)) {
                	BCApplication.getInstance().logout(owner.activity);
                } else if (JsonUtils.isSuccess(response)) {
                	owner.handler.sendEmptyMessage(16);
                } else {
                	owner.handler.sendEmptyMessage(15);
                }
                
				
			} catch (JSONException e) {
				e.printStackTrace();
				owner.handler.sendEmptyMessage(15);
			}

            break;
        case Failed:
        	owner.handler.sendEmptyMessage(15);
            break;
        // Other ResultType values send nothing, leaving the caller without a reply.
        default:
        	
        }
    }
}
