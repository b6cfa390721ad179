/*
 * Callback for the order detail request. It hands the response text to the activity for display on
 * success and only logs on failure.
 */
package com.hs.business_circle.activity;

import android.util.Log;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;

class CommandResultListener implements CommandCallback {

    final OrderDetailActivity activity;

    CommandResultListener(OrderDetailActivity orderDetailactivity) {
        activity = orderDetailactivity;
    }

    @Override
    public void onCommandResult(CommandResult commandresult) {
        switch (commandresult.getType()) {
        case Success:
            try {
                // On success the data is expected to be a String. A failed cast or an error in
                // refreshView is caught and printed, not passed on.
                String response = (String) commandresult.getData();
                Log.i("OrderDetailActivity", response);
                activity.refreshView(response);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            break;
        case Failed:
            Log.i("OrderDetailActivity", "error");
            break;
        // Result types other than success and failure are ignored.
        default:
            break;
        }
    }
}
