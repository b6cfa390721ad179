// Stand-in for ShareSDK's WechatMoments platform (WeChat Moments; ShareSDK is not served by any registry).
// See cn.sharesdk.framework.Platform for how it answers.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
	public static final String NAME = "WechatMoments";

	public static class ShareParams extends Platform.ShareParams {
	}

	public WechatMoments(Context context) {
		super(context, NAME);
	}

	/** Shared through the app on the phone, no account binding needed. */
	@Override
	protected boolean needsAccount() {
		return false;
	}
}
