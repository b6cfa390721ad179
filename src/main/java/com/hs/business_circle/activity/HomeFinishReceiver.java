/*
 * Broadcast receiver that finishes the HomeActivity it was built with whenever a broadcast it is
 * registered for arrives.
 */
package com.hs.business_circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 
 * @category 主页的销毁接受器
 */
class HomeFinishReceiver extends BroadcastReceiver {

	final HomeActivity activity;

	HomeFinishReceiver(final HomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		Log.i("info", "销毁homeactivity");
		// The intent's action and extras are not read.
		activity.finish();
	}
}
