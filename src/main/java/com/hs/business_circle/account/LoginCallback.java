/*
 * Handles the login reply. On success it stores the sid in BCApplication and sends what=1 with the
 * user built from the reply's data object. The other outcomes map to fixed codes: 9 when
 * JsonUtils.isregis holds, 0 for any other non-success reply, and 2 for a failed request or an
 * unparsable body. When isFullDate holds, logout runs and no message is sent.
 */
package com.hs.business_circle.account;

import android.os.Message;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.BCApplication;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements CommandCallback{
	 final AccountService owner;

	    LoginCallback(AccountService account) {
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
                UserPrivacy vo = new UserPrivacy();
                JSONObject json = null;
                // json stays null when the reply has no "data" object, and that null is what
                // json2UserPrivacyVo then receives.
                if(response!=null&&response.optJSONObject("data")!=null){
                	json = response.optJSONObject("data");
                }
                if (JsonUtils.isFullDate(response)) {
                	BCApplication.getInstance().logout(owner.activity);
                } else if (JsonUtils.isSuccess(response)) {
                	 // optString with a null fallback gives null when "sid" is missing; saving
                	 // happens before sendMessage, so the sid is stored by the time the handler
                	 // sees what=1.
                	 String sid= response.optString("sid",null);
                		BCApplication.getInstance().saveSid(sid);
                        vo = JsonUtils.json2UserPrivacyVo(json);
                        Message message = owner.handler.obtainMessage();
                        message.what=1;
                        message.obj=vo;
                        owner.handler.sendMessage(message);
                } else if(JsonUtils.isregis(response)) {
					// what=9 is also MobileCheckCallback's success code, but here obj stays null.
					owner.handler.sendEmptyMessage(9);
                }else {
                	 owner.handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                owner.handler.sendEmptyMessage(2);
            }
            

            break;
        case Failed:
        	 owner.handler.sendEmptyMessage(2);
            break;
        default:
            
        }
    }
}
