// Stand-in for ShareSDK's Platform (ShareSDK is not served by any registry; the real class talks
// to the social network's app or web API). Here authorize() and share() answer the listener as a
// user who completes the action would: authorize() stores a token, user id and nickname in the
// db, and share() posts the content into ShareSDK's record of shares (authorizing first where the
// platform needs an account and none is valid).
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Random;

public abstract class Platform {
	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_SHARE = 9;
	private static final long TOKEN_LIFE = 90L * 24 * 3600 * 1000;
	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	/** The content of one share; each platform's ShareParams extends it. */
	public static class ShareParams {
		public String text;
		public String title;
		public String titleUrl;
		public String url;
		public String imageUrl;
		public Bitmap imageData;
		public int shareType;
		public String comment;
		public String site;
		public String siteUrl;

		public void setText(String text) {
			this.text = text;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}
	}

	protected Platform(Context context, String name) {
		this.name = name;
		this.db = new PlatformDb(context, name);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.isValid();
	}

	/** Single sign-on through the platform's app or its web page: both end the same way here. */
	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Platforms that post to an account (the weibos, Renren) need a valid authorisation to share. */
	protected boolean needsAccount() {
		return true;
	}

	private HashMap<String, Object> login() {
		Random random = new Random();
		String userId = String.valueOf(1000000 + random.nextInt(9000000));
		db.put("token", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
		db.put("weibo", userId);
		db.put("nickname", name + " user " + userId.substring(userId.length() - 4));
		db.put("expiresTime", String.valueOf(System.currentTimeMillis() + TOKEN_LIFE));
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", userId);
		res.put("nickname", db.get("nickname"));
		return res;
	}

	public void authorize() {
		HashMap<String, Object> res = login();
		if (listener != null) {
			listener.onComplete(this, ACTION_AUTHORIZING, res);
		}
	}

	public void share(ShareParams params) {
		if (isEmpty(params.text) && isEmpty(params.title) && isEmpty(params.url) && isEmpty(params.titleUrl)) {
			if (listener != null) {
				listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
			}
			return;
		}
		if (needsAccount() && !db.isValid()) {
			login();
		}
		ShareSDK.record(this, params);
		HashMap<String, Object> res = new HashMap<String, Object>();
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, res);
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
