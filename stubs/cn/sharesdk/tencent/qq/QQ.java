// Stand-in for ShareSDK's QQ platform (QQ; ShareSDK is not served by any registry).
// See cn.sharesdk.framework.Platform for how it answers.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
	public static final String NAME = "QQ";

	public static class ShareParams extends Platform.ShareParams {
	}

	public QQ(Context context) {
		super(context, NAME);
	}

	/** Shared through the app on the phone, no account binding needed. */
	@Override
	protected boolean needsAccount() {
		return false;
	}
}
