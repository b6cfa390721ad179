/*
 * Handler paired with a SuggestFragment. Its switch has only a default branch, so every message is
 * dropped after the base call.
 */
package com.hs.business_circle.fragment;

import android.os.Handler;
import android.os.Message;

class SuggestHandler extends Handler {
	
	SuggestHandler(SuggestFragment suggestFragment) {
		owner = suggestFragment;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		}
	}

	final SuggestFragment owner;
}
