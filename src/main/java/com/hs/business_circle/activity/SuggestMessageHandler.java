/*
 * On message 16, shows the success toast and closes the feedback screen. Other message codes are
 * ignored.
 */
package com.hs.business_circle.activity;

import android.os.Handler;
import android.os.Message;

class SuggestMessageHandler extends Handler {

	final SuggestActivity activity;

	SuggestMessageHandler(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 16:
			activity.showSuccessToast();
			activity.finish();
			break;
		}
	}
}
