/*
 * Broadcast receiver that finishes the LoginRegistActivity it was built with whenever a broadcast
 * it is registered for arrives.
 */
package com.hs.business_circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 
 * @category 注册接受销毁Activity的广播
 */
class LoginFinishReceiver extends BroadcastReceiver {

	final LoginRegistActivity activity;

	LoginFinishReceiver(final LoginRegistActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		Log.i("info", "销毁homeactivity");
		// The intent's action and extras are not read.
		activity.finish();
	}
}
