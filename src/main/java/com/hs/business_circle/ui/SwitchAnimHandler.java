package com.hs.business_circle.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the animation frames that UISwitchButton.postAnimation sends: message 1000 carries the
 * runnable for the next frame.
 */
class SwitchAnimHandler extends Handler {
	final UISwitchButton button;

	SwitchAnimHandler(UISwitchButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000 && msg.obj != null) {
			((Runnable) msg.obj).run();
		}
	}
}
