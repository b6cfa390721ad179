/*
 * Turns the result of a share command into a message on the popup's handler. Success data is
 * parsed as JSON: -123 is sent when JsonUtils accepts the object, and -122 otherwise. A Failed
 * result also sends -122, and any other result type sends nothing. deleteRequested is cleared
 * first, so it resets whatever the outcome.
 */
package com.hs.business_circle.share;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ShareCommandResultListener implements CommandCallback{
	final SharePopupWindow popup;
	
	ShareCommandResultListener(SharePopupWindow popup){
		this.popup=popup;
	}

	@Override
	public void onCommandResult(CommandResult result) {
		popup.deleteRequested=false;
		ResultType type = result.getType();
        switch (type) {
          case Success: 
          	// Success data is cast to String; a JSON parse error is handled like a rejected reply
          	// and sends -122.
          	String response = (String) result.getData();
          	try {
  				JSONObject jsonObject = new JSONObject(response);
  				if (JsonUtils.isSuccess(jsonObject)) {
  					popup.handler.sendEmptyMessage(-123);
  				} else {
  					popup.handler.sendEmptyMessage(-122);
  				}
  			} catch (JSONException e) {
  				e.printStackTrace();
  				popup.handler.sendEmptyMessage(-122);
  			}
          	break;
          case Failed:
          	popup.handler.sendEmptyMessage(-122);
          	break;
        }
	}

}
