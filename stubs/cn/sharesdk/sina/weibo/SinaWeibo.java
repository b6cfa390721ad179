// Stand-in for ShareSDK's SinaWeibo platform (Sina Weibo; ShareSDK is not served by any registry).
// See cn.sharesdk.framework.Platform for how it answers.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public static final String NAME = "SinaWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}

	public SinaWeibo(Context context) {
		super(context, NAME);
	}
}
