/*
 * Receives the push SDK's callbacks and turns them into app state. A successful bind sets the
 * stored bind flag through MeipuUtils, and when the main activity holds a shop the bind details
 * are posted to the server through the command framework, whose reply is logged by
 * CommandResultListener. A successful unbind clears the flag, and a clicked notification raises
 * MeipuUtils.IS_PUSH_FLAG; message and notification payloads are logged and parsed as JSON. Of the
 * tag callbacks, only onListTags does anything, and it only logs.
 */
package com.hs.business_circle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.exception.ModuleException;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.MeipuUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	/**
	 * Log tag shared with CommandResultListener, which logs server replies under it.
	 */
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

	/**
	 * 调用PushManager.startWork后，sdk将对push
	 * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
	 * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口，返回0，成功
	 * @param appid
	 *            绑定接口，返回appid
	 * @param userId
	 *            绑定接口，返回用户的userId
	 * @param channelId
	 *            绑定接口，返回用户的channelId
	 * @param requestId
	 *            绑定接口，返回请求的requestId
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.e(TAG, responseString);
		// Only errorCode 0 marks the device as bound; the report below is sent whatever the code
		// was.
		if (errorCode == 0) {
			MeipuUtils.setBind(context, true);
		}
		// getInstace() must return the main activity here; with a null shop nothing is reported.
		Shop shop = MeipuMainActivity.getInstace().getmShop(); // 用户登录信息
		if (shop != null) {
			// The shop's cuid is sent as "uid", with login status 1.
			reportBinding(context, appid, shop.getCuid(), userId, channelId, requestId, 1);
		}
	}

	/**
	 * 调用PushManager.stopWork后，sdk将对push
	 * server发起解绑请求。解绑请求的结果通过onUnbind返回。如果您需要用到这个接口，详情请参考unbind。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            接口调用结果，返回0代表解绑成功
	 * @param requestId
	 *            请求的requestId
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Log.d(TAG, responseString);

		// Only a successful unbind clears the bind flag; on any other code the flag is left
		// unchanged.
		if (errorCode == 0) {
			MeipuUtils.setBind(context, false);
		}
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param successTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
	 * @param successTags
	 *            成功删除的tag
	 * @param failTags
	 *            失败删除的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示列举tag成功；非0表示失败。
	 * @param tags
	 *            当errorCode为0时有效，服务端返回的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		String responseString = "arg1=" + errorCode + " arg2=" + tags + " arg3=" + requestId;
		Log.e(TAG, responseString);

	}

	/**
	 * 接收透传消息 的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

		// 自定义内容获取方式，mykey对应通知推送时自定义内容中设置的键
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 接收通知点击的函数。注：推送通知被用户点击前，应用无法通过接口获取通知的内容。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Log.e(TAG, notifyString);

		// 自定义内容获取方式，mykey对应通知推送时自定义内容中设置的键
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// Set after the payload handling on every click, including when the payload is empty or
		// invalid.
		MeipuUtils.IS_PUSH_FLAG = true;
	}

	// 绑定用户
	private void reportBinding(Context context, String appid, String cuid, String userid,
			String channelid, String requestid, int login_status) {
		// Six form fields are sent; login_status is turned into its decimal string, so 1 becomes
		// "1".
		List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
		reqParams.add(new BasicNameValuePair("appid", appid));
		reqParams.add(new BasicNameValuePair("uid", cuid));
		reqParams.add(new BasicNameValuePair("userid", userid));
		reqParams.add(new BasicNameValuePair("channelid", channelid));
		reqParams.add(new BasicNameValuePair("requestid", requestid));
		reqParams.add(new BasicNameValuePair("login_status", login_status + ""));

		// The command pairs a module route with the full URL built from NetworkConstants.BASEURL;
		// its callback holds this receiver.
		Command command = Command.create("/tmeipu/IMeipuModule/post", NetworkConstants.BASEURL
				+ "/buc/baidu_push/get_baidu_push/", reqParams);
		command.addCallback(new CommandResultListener(this));
		try {
			// A ModuleException from dispatch is printed and swallowed, so a failed report leaves
			// the bind flag as it was.
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {

			e.printStackTrace();
		}
	}
}
