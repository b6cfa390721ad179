package com.hs.business_circle.ui;

import android.util.Log;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;

import org.json.JSONObject;

class RecommendResultListener implements CommandCallback {
	final MyTabView view;

	RecommendResultListener(MyTabView view) {
		this.view = view;
	}

	@Override
	public void onCommandResult(CommandResult result) {
		ResultType type = result.getType();
		switch (type) {
		case Success:
			String data = (String) result.getData();
			try {
				JSONObject json = new JSONObject(data);
				Log.i("MyTabView", json.toString());
				// Code 1 means success: requestSent is cleared and recommending picks message 1 or
				// 2. Other codes and Failed report the failure and undo the toggle.
				if (this.view.parseCode(json) == 1) {
					this.view.requestSent = false;
					if (this.view.recommending) {
						Log.i("MyTabView", "推荐成功");
						this.view.handler.sendEmptyMessage(1);
					} else {
						Log.i("MyTabView", "取消推荐");
						this.view.handler.sendEmptyMessage(2);
					}
				} else {
					fail();
				}
				Log.i("MyTabView", json.toString());
			} catch (Exception e) {
				e.printStackTrace();
				fail();
			}
			break;
		case Failed:
			fail();
			Log.i("MyTabView", "error");
		}
	}

	/** Results arrive on a pool thread, so the failure is reported on the view's handler. */
	private void fail() {
		view.handler.post(new Runnable() {
			public void run() {
				view.recommendFailed();
			}
		});
	}
}
