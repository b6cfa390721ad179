/*
 * Handles messages for the batch share screen. Message 100 attaches the activity's list adapter to
 * the share list view, and other codes are ignored.
 */
package com.hs.business_circle.activity;

import android.os.Handler;
import android.os.Message;

class BatchShareMessageHandler extends Handler {

	final BatchShareActivity activity;

	BatchShareMessageHandler(BatchShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			activity.shareListView.setAdapter(activity.listAdapter);
			break;
		}
	}
}
