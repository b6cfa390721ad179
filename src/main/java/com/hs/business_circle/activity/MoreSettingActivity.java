/*
 * Builds the app's "more" menu: a header with a back button and a column of SettingView rows, each
 * routed through one onClick switch that opens a screen or shares a link. onCreate must run
 * initHeader, initViews and bindItems in that order, since bindItems labels and wires the rows
 * that initViews looks up. A receiver registered in bindItems and removed in onDestroy lets the
 * exit broadcast close the menu. onResume refreshes the order row from the static order count, and
 * a back press or a child result of 200 finishes the screen.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.hs.business_circle.R;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.ui.SettingView;
import com.hs.business_circle.util.MeipuUtils;
import com.hs.business_circle.util.SharedUtils;

public class MoreSettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Row for picking goods. It is hidden in initViews but still labelled and wired, so its click
	 * case applies again if it is made visible.
	 */
	private SettingView pickGoodsItem;
	private SettingView userInfoItem;
	private SettingView shopQrItem;
	private SettingView statisticsItem;
	private SettingView settingItem;
	private SettingView feedbackItem;
	private SettingView weichatItem;
	private SettingView orderManageItem;

	private TextView headerLeftTv;
	private HomeDestroyReceiver exitReceiver;
	private IntentFilter shareFilter;

	private void initHeader() {
		headerLeftTv = (TextView) findViewById(R.id.hearder_left_tv);
		TextView headerRightTv = (TextView) findViewById(R.id.hearder_right_tv);
		TextView headerMidTitle = (TextView) findViewById(R.id.hearder_mid_title);
		headerRightTv.setVisibility(View.GONE);
		headerMidTitle.setText("更多");
		headerLeftTv.setBackgroundResource(R.drawable.header_back_selector);
		headerLeftTv.setOnClickListener(new MoreSettingBackClickListener(this));

	}

	private void initViews() {
		pickGoodsItem = (SettingView) findViewById(R.id.setting_pick_goods);
		pickGoodsItem.setVisibility(View.GONE);
		userInfoItem = (SettingView) findViewById(R.id.setting_user_info);
		shopQrItem = (SettingView) findViewById(R.id.setting_shop_qr);
		statisticsItem = (SettingView) findViewById(R.id.setting_statistics);
		settingItem = (SettingView) findViewById(R.id.setting_set);
		feedbackItem = (SettingView) findViewById(R.id.setting_feedback);
		weichatItem = (SettingView) findViewById(R.id.setting_weichat);
		orderManageItem = (SettingView) findViewById(R.id.order_manage);

		// When the static push flag is set, the order screen opens straight away on top of this
		// menu. The flag is not cleared here, so every new menu opens it while the flag stays set.
		if (MeipuUtils.IS_PUSH_FLAG) {
			Intent intent = new Intent(this, OderMainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	private void bindItems() {
		pickGoodsItem.setText("挑货");
		pickGoodsItem.setImg(R.drawable.tiaohuo);
		userInfoItem.setText("个人信息");
		userInfoItem.setImg(R.drawable.gerenxinxi);
		shopQrItem.setText("店铺二维码");
		shopQrItem.setImg(R.drawable.erweima);
		statisticsItem.setText("访客统计");
		statisticsItem.setImg(R.drawable.tongji);
		settingItem.setText("设置");
		settingItem.setImg(R.drawable.shezhi);
		feedbackItem.setText("意见反馈");
		feedbackItem.setImg(R.drawable.yijianfankui);
		weichatItem.setText("推荐给微信好友");
		weichatItem.setImg(R.drawable.haoyou);

		orderManageItem.setText("订单管理");
		orderManageItem.setImg(R.drawable.diangdanguanli);

		// Gives the order row the static order count; the same call in onResume keeps it current
		// when the user returns to the menu.
		orderManageItem.setmVisalbe(MeipuUtils.ORDER_NUM);

		// Registered on every bind and listens for the exit broadcast, so other screens can close
		// this menu; unregistered in onDestroy.
		shareFilter = new IntentFilter("com.hs.businesscircle.exits");
		exitReceiver = new HomeDestroyReceiver(this);
		registerReceiver(exitReceiver, shareFilter);

		pickGoodsItem.setOnClickListener(this);
		userInfoItem.setOnClickListener(this);
		shopQrItem.setOnClickListener(this);
		statisticsItem.setOnClickListener(this);
		settingItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		weichatItem.setOnClickListener(this);
		orderManageItem.setOnClickListener(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is caught on key down, so the menu finishes with the reverse slide animation. The
		// matching key up and every other key fall through to the default dispatch.
		boolean isDispatch = false;
		int keyCode = event.getKeyCode();
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				isDispatch = true;
			}
			break;
		default:
			break;
		}
		return isDispatch || super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_setting_activity);
		initHeader();
		initViews();
		bindItems();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any child screen that returns 200 makes this menu
		// pass 200 on to its own caller and close, and the chain unwinds. The pick-goods screen is
		// started with 200 as its request code.
		if (resultCode == 200) {
			setResult(200);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(exitReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		orderManageItem.setmVisalbe(MeipuUtils.ORDER_NUM);
		super.onResume();
	}

	/**
	 * Joins the QR service base, a fixed size of 287 and the page URL as a query string; a base B
	 * and a URL U give B?size=287&url=U.
	 */
	private String buildQrUrl(String url) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(NetworkConstants.QR_CODE_URL).append("?size=287&url=").append(url);
		return stringBuffer.toString();
	}

	@Override
	public void onClick(View v) {
		// When the main activity has a shop, shopHomeUrl is SHARE_URL plus "/s/" plus the shop id,
		// so an id of 42 gives SHARE_URL/s/42. Without a shop it stays null.
		String shopHomeUrl = null;
		if (MeipuMainActivity.getInstace().getmShop() != null) {
			StringBuilder builder = new StringBuilder(NetworkConstants.SHARE_URL);
			builder.append("/q/");
			builder.append(MeipuMainActivity.getInstace().getmShop().getId());
			shopHomeUrl = NetworkConstants.SHARE_URL + "/s/" + MeipuMainActivity.getInstace().getmShop().getId();
		}

		switch (v.getId()) {
		case R.id.setting_user_info:
			startActivity(new Intent(this, MyInfoActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.setting_pick_goods:
			startActivityForResult(new Intent(this, PickGoodsActivity.class), 200);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.order_manage:
			startActivity(new Intent(this, OderMainActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.setting_statistics:
			// Statistics needs the network, so when offline a toast is shown and the switch is
			// left without opening anything.
			if (!isOnline(this)) {
				toast("网络连接失败，请检查您的网络设置");
				break;
			}
			startActivity(new Intent(this, StatisticsActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.setting_shop_qr:
			if (!isOnline(this)) {
				toast("网络连接失败，请检查您的网络设置");
				break;
			}
			// The QR page also needs full shop details, which the main activity's shopMsgAll
			// checks.
			if (!MeipuMainActivity.getInstace().shopMsgAll()) {
				toast("请完善您的店铺信息");
				break;
			}
			String finalQrUrl = buildQrUrl(shopHomeUrl);
			Intent intent = new Intent(this, TTQRBrowseActivity.class);
			intent.putExtra("url", finalQrUrl);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.setting_set:
			startActivity(new Intent(this, SettingActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.setting_feedback:
			startActivity(new Intent(this, SuggestActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.setting_weichat:
			// The shared link is the bare SHARE_URL, not the shop page. It fills three of the
			// SharedUtils arguments, next to the Wechat platform name and the app icon decoded as
			// a bitmap.
			String weichatUrl = NetworkConstants.SHARE_URL;
			if (!isOnline(this)) {
				toast("网络连接失败，请检查您的网络设置");
				break;
			}
			if (!MeipuMainActivity.getInstace().shopMsgAll()) {
				toast("请完善您的店铺信息");
				break;
			}

			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
			SharedUtils.getInstance(MoreSettingActivity.this, Wechat.NAME, "使用手机，动动手指就能给你的店铺创建一个移动微网站。", weichatUrl, weichatUrl, "易美铺，免费手机开店", weichatUrl, bmp);
			break;
		default:
			break;
		}
	}
}
