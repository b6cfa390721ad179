/*
 * Settings row for one social platform: icon, title, bound nickname, a switch-account link and a
 * UISwitchButton. The title text decides which ShareSDK platform loadPlatform picks, and the
 * stored account for it is read per user mobile number. ShareListener receives ShareSDK callbacks
 * and forwards them through ShareHandler, which updates nickView, switchAccountView and authData
 * here. authorizing decides whether a failure or cancel unchecks the switch.
 */
package com.hs.business_circle.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.hs.business_circle.R;
import com.hs.business_circle.activity.OneShareActivity;
import com.hs.business_circle.util.Utills;

public class ShareItemView extends RelativeLayout {
	ImageView imgView;
	private TextView titleView;
	TextView nickView, switchAccountView;
	UISwitchButton switchButton;
	Platform platform;
	/**
	 * mobile comes from the stored product record and keys both the SharedPreferences file and the
	 * saved per-platform data.
	 */
	String authData, accountId, mobile;
	SharedPreferences prefs;
	OneShareActivity activity;
	boolean authorizing;
	Context context;
	PlatformActionListener platformListener = new ShareListener(this);
	/**
	 * Field initializers run before each constructor body. The handler binds to the looper of the
	 * thread that builds this view.
	 */
	Handler handler = new ShareHandler(this);

	/**
	 * Matches the title against three fixed platform names; a title matching none leaves platform
	 * and accountId unchanged. Appending "" turns the Utills.readObj result into a String, giving
	 * the text "null" for a null result.
	 */
	void loadPlatform() {
		if (titleView.getText().equals("新浪微博")) {
			platform = ShareSDK.getPlatform(this.context, SinaWeibo.NAME);
			accountId = Utills.readObj(this.context, SinaWeibo.NAME, this.mobile) + "";
		}
		if ("人人网".equals(titleView.getText())) {
			platform = ShareSDK.getPlatform(this.context, Renren.NAME);
			accountId = Utills.readObj(this.context, Renren.NAME, this.mobile) + "";
		}
		if ("腾讯微博".equals(titleView.getText())) {
			platform = ShareSDK.getPlatform(this.context, TencentWeibo.NAME);
			accountId = Utills.readObj(this.context, TencentWeibo.NAME, this.mobile) + "";
		}
	}

	public ShareItemView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public ShareItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public ShareItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	public void showSwitchAccount() {
		this.switchAccountView.setVisibility(View.VISIBLE);
	}

	/**
	 * Every constructor calls this, so the child views exist before any setter runs. A new row
	 * starts unbound: switch off, switch-account link hidden, icon disabled.
	 */
	public void initView(Context context) {
		View.inflate(context, R.layout.mobile_share_item, this);
		this.imgView = (ImageView) findViewById(R.id.share_item_img);
		this.titleView = (TextView) findViewById(R.id.share_item_tv);
		this.nickView = (TextView) findViewById(R.id.share_item_nick);
		this.switchAccountView = (TextView) findViewById(R.id.switch_account);
		this.switchButton = (UISwitchButton) findViewById(R.id.switch1);
		this.switchAccountView.setVisibility(INVISIBLE);
		this.nickView.setText("未绑定");
		this.switchButton.setChecked(false);
		this.imgView.setEnabled(false);
		this.activity = OneShareActivity.getInstance();
		this.mobile = Utills.readProduct(context).getMobile();
		// A private preferences file named after the user's mobile number.
		this.prefs = context.getSharedPreferences(this.mobile, Context.MODE_PRIVATE);
		this.switchAccountView.setOnClickListener(new AuthorizeClickListener(this));
		this.switchButton.setOnCheckedChangeListener(new ShareSwitchListener(this));
	}

	public Platform getPlatform() {
		return this.platform;
	}

	public UISwitchButton getSwitch() {
		return this.switchButton;
	}

	public void setCheck(boolean tf) {
		switchButton.setChecked(tf);
	}

	public void setImg(int img) {
		this.imgView.setBackgroundResource(img);
	}

	public void setNick(String nick) {
		this.nickView.setText(nick);
	}

	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	public void setText(String text) {
		this.titleView.setText(text);
	}
}
