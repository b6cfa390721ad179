// Stand-in for the Baidu Frontia push SDK's message receiver (the SDK is not served by any
// registry). The app subclasses it; this base class turns the push broadcasts into the callbacks
// below. The broadcasts come from the stand-in PushManager (bind) or from whatever delivers a
// message or a notification click (a test, a try).
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	/** Results of the push service's methods (here only bind); extra METHOD names which. */
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	/** A pass-through message. */
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	/** The user opened a push notification. */
	public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	public static final String METHOD = "method";
	public static final String METHOD_BIND = "bind";

	public static final String ERROR_CODE = "error_code";
	public static final String APP_ID = "app_id";
	public static final String USER_ID = "user_id";
	public static final String CHANNEL_ID = "channel_id";
	public static final String REQUEST_ID = "request_id";
	public static final String MESSAGE = "message";
	public static final String TITLE = "title";
	public static final String DESCRIPTION = "description";
	public static final String CUSTOM_CONTENT = "custom_content";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra(MESSAGE), intent.getStringExtra(CUSTOM_CONTENT));
		} else if (ACTION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra(TITLE), intent.getStringExtra(DESCRIPTION),
					intent.getStringExtra(CUSTOM_CONTENT));
		} else if (ACTION_RECEIVE.equals(action) && METHOD_BIND.equals(intent.getStringExtra(METHOD))) {
			onBind(context, intent.getIntExtra(ERROR_CODE, 0), intent.getStringExtra(APP_ID),
					intent.getStringExtra(USER_ID), intent.getStringExtra(CHANNEL_ID), intent.getStringExtra(REQUEST_ID));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	// Results of calls that the app never makes (stopWork, tags): declared for its receiver, never sent.
	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
