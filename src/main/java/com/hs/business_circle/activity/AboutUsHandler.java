/*
 * Handler bound to an AboutUsActivity that defers to the base Handler and takes no action of its
 * own for any message code.
 */
package com.hs.business_circle.activity;

import android.os.Handler;
import android.os.Message;

class AboutUsHandler extends Handler {
	final AboutUsActivity activity;

	AboutUsHandler(AboutUsActivity activity) {
		super();
		this.activity = activity;
	}

	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		}
	}
}
