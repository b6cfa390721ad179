// Stand-in for the Baidu push SDK's PushManager (the SDK is not served by any registry). There is
// no push server here: startWork binds this install locally, keeping a user id and a channel id
// for it, and answers with the bind result as the SDK does, through a broadcast to the app's
// push receiver (a FrontiaPushMessageReceiver).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.Random;

public class PushManager {

	/** Bind result when no api key is given. */
	public static final int ERROR_NO_API_KEY = 30602;

	private static final Random RANDOM = new Random();

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(FrontiaPushMessageReceiver.METHOD, FrontiaPushMessageReceiver.METHOD_BIND);
		intent.putExtra(FrontiaPushMessageReceiver.REQUEST_ID, randomDigits(9));
		if (apiKey == null || apiKey.length() == 0) {
			intent.putExtra(FrontiaPushMessageReceiver.ERROR_CODE, ERROR_NO_API_KEY);
		} else {
			// One user id and channel id per install, kept across starts.
			SharedPreferences prefs = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
			String userId = prefs.getString("user_id", null);
			String channelId = prefs.getString("channel_id", null);
			if (userId == null || channelId == null) {
				userId = randomDigits(18);
				channelId = randomDigits(19);
				prefs.edit().putString("user_id", userId).putString("channel_id", channelId).commit();
			}
			intent.putExtra(FrontiaPushMessageReceiver.ERROR_CODE, 0);
			intent.putExtra(FrontiaPushMessageReceiver.APP_ID, String.valueOf(apiKey.hashCode() & 0x7fffffff));
			intent.putExtra(FrontiaPushMessageReceiver.USER_ID, userId);
			intent.putExtra(FrontiaPushMessageReceiver.CHANNEL_ID, channelId);
		}
		context.sendBroadcast(intent);
	}

	private static String randomDigits(int count) {
		StringBuilder sb = new StringBuilder();
		sb.append((char) ('1' + RANDOM.nextInt(9)));
		while (sb.length() < count) {
			sb.append((char) ('0' + RANDOM.nextInt(10)));
		}
		return sb.toString();
	}
}
