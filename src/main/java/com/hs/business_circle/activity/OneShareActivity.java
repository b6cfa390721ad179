/*
 * Builds a one-tap sharing screen for either a goods item passed in the intent or the current
 * shop. On create, it reads the stored third-party account data for the logged-in mobile number
 * and shows each platform's nickname and remembered check state. It composes default share text
 * and a preview image URL, then puts the text into an edit box. That edit box counts down from 140
 * characters with color thresholds. Header taps go to separate back and share listener classes. A
 * static instance is set in onCreate, so closeShare, shareDialog and the platform info fields can
 * be reached through the class.
 */
package com.hs.business_circle.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.hs.business_circle.GlobalState;
import com.hs.business_circle.R;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.ui.ShareItemView;
import com.hs.business_circle.util.StringUtil;
import com.hs.business_circle.util.Utills;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键分享
 * 
 */
public class OneShareActivity extends BaseActivity {

	/**
	 * Assigned to the running activity in onCreate.
	 */
	public static OneShareActivity instance;
	/**
	 * Share text limit; initEditText repeats the same number as a literal 140.
	 */
	int maxLength = 140;

	public Dialog shareDialog;

	private Shop shop;

	String shareUrl;
	String imageUrl;
	String goodsName;
	String shareText;

	ShareItemView sinaItem;
	ShareItemView renrenItem;
	ShareItemView tencentItem;

	EditText contentEdit;
	TextView totalNumText;// 剩余字数
	public static TextView shareButton;// 分享按钮
	private TextView backText;// 返回按钮
	/** 用于存放第三方授权信息，用于判断第三方精确授权 **/
	private SharedPreferences prefs;

	/**
	 * Written by each parseNickname call, so after initData it holds the nickname of the last
	 * platform with stored data.
	 */
	String nickname = ""; // 昵称
	/**
	 * readObj's result is concatenated with "", so a null result becomes the text "null" rather
	 * than a null reference.
	 */
	public String sinaInfo;
	public String renrenInfo;
	public String tencentInfo;
	String mobile;

	/**
	 * Returns the stored instance, creating one with new only when none has been assigned yet.
	 */
	public static OneShareActivity getInstance() {
		if (instance == null) {
			instance = new OneShareActivity();
		}
		return instance;
	}

	/** 更改颜色 **/
	void updateCountColor(int length) {
		if (length <= 10) {
			totalNumText.setTextColor(getResources().getColor(R.color.statu3));
		} else if (length <= 30) {
			totalNumText.setTextColor(getResources().getColor(R.color.statu2));
		} else {
			totalNumText.setTextColor(getResources().getColor(R.color.statu1));
		}
	}

	/**
	 * Shows the remaining count only when initData already filled the box; for example 60
	 * characters show 80 in statu1. Later edits are left to TextLimitWatcher.
	 */
	private void initEditText() {
		if (!StringUtil.isEmpty(contentEdit.getText().toString())) {
			totalNumText.setText((140 - contentEdit.getText().length()) + "");
			updateCountColor(140 - contentEdit.getText().length());
		}
		contentEdit.addTextChangedListener(new TextLimitWatcher(this));
	}

	private void initData() {
		// The mobile number keys both the stored account lookups and the preferences file, so
		// accounts and check states are kept per login number.
		mobile = Utills.readProduct(this).getMobile();
		sinaInfo = Utills.readObj(this, SinaWeibo.NAME, mobile) + "";
		renrenInfo = Utills.readObj(this, Renren.NAME, mobile) + "";
		tencentInfo = Utills.readObj(this, TencentWeibo.NAME, mobile) + "";
		sinaItem = (ShareItemView) findViewById(R.id.one_sina);
		renrenItem = (ShareItemView) findViewById(R.id.one_renren);
		tencentItem = (ShareItemView) findViewById(R.id.one_tencentwei);
		contentEdit = (EditText) findViewById(R.id.share_detail_et);
		totalNumText = (TextView) findViewById(R.id.total_num);
		ImageView imgIv = (ImageView) findViewById(R.id.share_img);

		prefs = getSharedPreferences(mobile, MODE_PRIVATE);

		sinaItem.setImg(R.drawable.sina_selector);
		sinaItem.setText("新浪微博");
		renrenItem.setImg(R.drawable.renren_selector);
		renrenItem.setText("人人网");
		tencentItem.setImg(R.drawable.tencent_selector);
		tencentItem.setText("腾讯微博");

		if (!StringUtil.isEmpty(sinaInfo)) {
			nickname = parseNickname(sinaInfo);
			sinaItem.setNick(nickname);
			sinaItem.showSwitchAccount();
			// The remembered check state is stored under the platform name plus "a" and defaults
			// to unchecked when absent.
			if (prefs.getBoolean(SinaWeibo.NAME + "a", false)) {
				sinaItem.setCheck(true);
			}
		}
		if (!StringUtil.isEmpty(renrenInfo)) {
			nickname = parseNickname(renrenInfo);
			renrenItem.setNick(nickname);
			renrenItem.showSwitchAccount();
			if (prefs.getBoolean(Renren.NAME + "a", false)) {
				renrenItem.setCheck(true);
			}
		}
		if (!StringUtil.isEmpty(tencentInfo)) {
			nickname = parseNickname(tencentInfo);
			tencentItem.setNick(nickname);
			tencentItem.showSwitchAccount();
			if (prefs.getBoolean(TencentWeibo.NAME + "a", false)) {
				tencentItem.setCheck(true);
			}
		}

		// The shop is only read in the branch below where no goods item was passed.
		shop = MeipuMainActivity.getInstace().getmShop();

		Goods vo = (Goods) getIntent().getSerializableExtra("sharevo");

		if (vo != null) {
			shareUrl = vo.getShareUrl();
			imageUrl = buildImageUrl(vo.getLogo(), "");
			goodsName = vo.getName();
			// An empty or "0" price drops the price clause from the text.
			if (StringUtil.isEmpty(vo.getNowPrice()) || "0".equals(vo.getNowPrice()) ) {
				shareText = "亲，小店精品：" + vo.getName() + "，快来瞧瞧！宝贝详情:"
					+ shareUrl;
			} else {
				shareText = "亲，小店精品：" + vo.getName() + "，仅需" + vo.getNowPrice()
						+ "元，快来瞧瞧！宝贝详情:" + shareUrl;
			}

		} else {
			goodsName = shop.getName();
			// Shop shares use GlobalState.tag as the link.
			shareUrl = GlobalState.tag;
			if (StringUtil.isEmpty(shop.getCover())) {
				// Fallback image path used when the shop has no cover.
				imageUrl = NetworkConstants.RC_UPYUN_HTTP + "/201312/f8f30e59d08aba2f.png";
			} else {
				imageUrl = buildImageUrl(shop.getCover(), "");
			}
			shareText = shop.getName() + "，这是我的小店，请大家多多宣传支持喔！店铺网址："
					+ shareUrl;
		}

		if (!StringUtil.isEmpty(shareText)) {
			contentEdit.setText(shareText);
			// Puts the cursor at the start of the prefilled text.
			contentEdit.setSelection(0);
		}
		// imageLoader is inherited from the base class.
		imageLoader.displayImage(imageUrl, imgIv);
	}

	/**
	 * 初始化标题
	 */
	private void initHeader() {
		backText = (TextView) findViewById(R.id.hearder_left_tv);
		shareButton = (TextView) findViewById(R.id.hearder_right_tv);
		shareButton.setText("分享");
		shareButton.setEnabled(true);
		TextView centerText = (TextView) findViewById(R.id.hearder_mid_title);
		centerText.setText("一键分享");
		backText.setBackgroundResource(R.drawable.header_back_selector);
		backText.setOnClickListener(new OneShareBackListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));

	}

	/**
	 * 拆分Account中的昵称
	 */
	public String parseNickname(String json) {
		// optString yields "" when the key is absent; on a parse failure the previous nickname
		// field value is returned unchanged.
		try {
			nickname = new JSONObject(json).optString("nickname");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nickname;
	}

	/**
	 * 构造图片访问的url地址
	 */
	public String buildImageUrl(String url, String rule) {
		// Plain concatenation of host prefix, path and rule: "/a.png" with rule "" yields
		// RC_UPYUN_HTTP + "/a.png".
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(NetworkConstants.RC_UPYUN_HTTP).append(url)
				.append(rule);
		Log.v("info", "image=" + urlBuilder.toString());
		return urlBuilder.toString();
	}

	/** 关闭分享界面 **/
	public void closeShare(boolean result) {
		// The dialog is dismissed in every case, but the screen finishes with the slide animation
		// only when result is true.
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
		if (result) {
			OneShareActivity.this.finish();
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		}
	}

	// 屏蔽回车键和方向确认键
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter and D-pad center are consumed for both press and release, so the edit box never
		// receives a newline; all other keys dispatch normally.
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires this before the content view is set, which happens in the base onCreate
		// that receives the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState, R.layout.one_share);
		instance = this;
		// Order matters: initData finds contentEdit and totalNumText and fills the text, and
		// initEditText depends on both.
		initData();
		initHeader();
		initEditText();
	}

}
