// Stand-in for ShareSDK's entry class (ShareSDK is not served by any registry). getPlatform hands
// out the platforms the app uses; every completed share is kept in a small record (newest last)
// that can be read back, as a user would see the posts on the networks.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
	private static final int KEPT = 20;
	private static final List<Shared> shares = new ArrayList<Shared>();

	/** One completed share: the platform and what was posted (url is the link, whichever field carried it). */
	public static final class Shared {
		public final String platform, text, title, url, imageUrl;
		public final Bitmap image;

		Shared(String platform, Platform.ShareParams p) {
			this.platform = platform;
			this.text = p.text;
			this.title = p.title;
			this.url = p.url != null ? p.url : p.titleUrl;
			this.imageUrl = p.imageUrl;
			this.image = p.imageData;
		}
	}

	/** The platform of that name, or null for a name this app has no platform for. */
	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) return new SinaWeibo(context);
		if (TencentWeibo.NAME.equals(name)) return new TencentWeibo(context);
		if (Renren.NAME.equals(name)) return new Renren(context);
		if (QQ.NAME.equals(name)) return new QQ(context);
		if (QZone.NAME.equals(name)) return new QZone(context);
		if (Wechat.NAME.equals(name)) return new Wechat(context);
		if (WechatMoments.NAME.equals(name)) return new WechatMoments(context);
		return null;
	}

	static synchronized void record(Platform platform, Platform.ShareParams params) {
		shares.add(new Shared(platform.getName(), params));
		if (shares.size() > KEPT) {
			shares.remove(0);
		}
	}

	/** The shares made so far, oldest first. */
	public static synchronized List<Shared> getShares() {
		return new ArrayList<Shared>(shares);
	}

	public static synchronized void clearShares() {
		shares.clear();
	}
}
