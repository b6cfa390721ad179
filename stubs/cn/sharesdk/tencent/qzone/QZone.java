// Stand-in for ShareSDK's QZone platform (QQ Zone; ShareSDK is not served by any registry).
// See cn.sharesdk.framework.Platform for how it answers.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public static final String NAME = "QZone";

	public QZone(Context context) {
		super(context, NAME);
	}

	/** Shared through the app on the phone, no account binding needed. */
	@Override
	protected boolean needsAccount() {
		return false;
	}
}
