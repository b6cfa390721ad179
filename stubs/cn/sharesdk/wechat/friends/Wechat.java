// Stand-in for ShareSDK's Wechat platform (WeChat chats; ShareSDK is not served by any registry).
// See cn.sharesdk.framework.Platform for how it answers.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public static final String NAME = "Wechat";

	public static class ShareParams extends Platform.ShareParams {
	}

	public Wechat(Context context) {
		super(context, NAME);
	}

	/** Shared through the app on the phone, no account binding needed. */
	@Override
	protected boolean needsAccount() {
		return false;
	}
}
