/*
 * Callback for network commands: on a Success result it treats the data as a String and logs it
 * under the push receiver's tag, and every other result type is ignored.
 */
package com.hs.business_circle;

import android.util.Log;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;

class CommandResultListener implements CommandCallback {
	final MyPushMessageReceiver receiver;

	CommandResultListener(MyPushMessageReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCommandResult(CommandResult commandResult) {
		ResultType type = commandResult.getType();

		switch (type) {
			case Success:{
				String result = (String) commandResult.getData();
				Log.e(MyPushMessageReceiver.TAG, result);

			}
				break;

			default:
				break;
		}
	}
}
