/*
 * ShareSDK action listener for a ShareItemView. Completion and errors are forwarded to the view's
 * handler as messages 122 and 101, while cancel shows its toast and may uncheck the switch
 * directly inside the callback.
 */
package com.hs.business_circle.ui;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
	final ShareItemView view;

	ShareListener(ShareItemView view) {
		this.view = view;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Toast.makeText(this.view.context, "取消授权", Toast.LENGTH_SHORT).show();
		if (!this.view.authorizing)
			this.view.switchButton.setChecked(false);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		// obtainMessage takes a pooled Message; the Platform travels in obj for ShareHandler.
		Message msg = this.view.handler.obtainMessage();
		msg.obj = platform;
		msg.what = 122;
		this.view.handler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Log.i("info", "sssssss" + throwable);
		this.view.handler.sendEmptyMessage(101);
	}
}
