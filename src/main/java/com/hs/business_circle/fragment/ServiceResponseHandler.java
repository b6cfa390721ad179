/*
 * Handler bound to AboutUsFragment that only calls the base Handler method, so every message is
 * ignored.
 */
package com.hs.business_circle.fragment;

import android.os.Handler;
import android.os.Message;

class ServiceResponseHandler extends Handler {
	final AboutUsFragment service;

	ServiceResponseHandler(AboutUsFragment service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
