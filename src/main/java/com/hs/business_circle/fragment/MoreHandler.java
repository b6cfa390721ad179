/*
 * Handler for MoreFragment that runs switchRole when message -1000 arrives, which the switch-role
 * tap posts; it ignores every other code.
 */
package com.hs.business_circle.fragment;

import android.os.Handler;
import android.os.Message;

class MoreHandler extends Handler {
	final MoreFragment moreFragment;
	MoreHandler(MoreFragment moreFragment){
		this.moreFragment  = moreFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case -1000:
 			moreFragment.switchRole();
			break;
		default:
			break;
		}
	}

}
