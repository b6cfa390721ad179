// Stand-in for ShareSDK's Renren platform (Renren; ShareSDK is not served by any registry).
// See cn.sharesdk.framework.Platform for how it answers.
package cn.sharesdk.renren;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Renren extends Platform {
	public static final String NAME = "Renren";

	public static class ShareParams extends Platform.ShareParams {
	}

	public Renren(Context context) {
		super(context, NAME);
	}
}
