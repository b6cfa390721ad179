/*
 * Screen that shows a shop's QR code image and two expandable entries, one for the shop page link
 * and one for the QR download link. onCreate builds both links from the current shop held by
 * MeipuMainActivity and loads the QR image from the "url" intent extra. Taps on a row or its arrow
 * toggle that entry's text, tracked in oneBoolean and twoBoolean. Tapping the shown text opens a
 * dialog that passes the entry number to QRDialogOptionListener.
 */
package com.hs.business_circle.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.DialogForPopwindow;
import com.hs.business_circle.util.StringUtil;

public class TTQRBrowseActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rlOne;
	private RelativeLayout rlTwo;
	private TextView tvOne;
	private TextView tvTwo;
	private LinearLayout llOne;
	private LinearLayout llTwo;
	private ImageView ivOne;
	private ImageView ivTwo;
	/**
	 * True while the matching text panel is visible. Each tap flips the flag and swaps the arrow
	 * drawable.
	 */
	private boolean oneBoolean;
	private boolean twoBoolean;
	Dialog popWindow;
	android.text.ClipboardManager clipboard;
	String linkUrl1;
	String linkUrl2;
	private String str1;
	private String str2;
	private TextView backbtn;
	private String url;
	Shop shop;

	/**
	 * num picks the content: 1 shows the shop link plus a note, 2 shows the QR download link.
	 * Title and text are filled only when linkUrl1 is non-empty, for either num.
	 */
	private void showNoticeDialog(int num) {
		popWindow= new DialogForPopwindow(this, R.style.MyDialog,
				R.layout.copy_notice);
		TextView tv1 = (TextView) popWindow
				.findViewById(R.id.address_tv_notice);
		TextView tv2 = (TextView) popWindow
				.findViewById(R.id.btn_close_notice);
		TextView tvTitle = (TextView) popWindow.findViewById(R.id.tv_address);
		TextView btnCopy = (TextView) popWindow
				.findViewById(R.id.btn_copy_notice);
		btnCopy.setBackgroundResource(R.drawable.close_dialog_selector);
		tv2.setBackgroundResource(R.drawable.close_dialog_selector);

		if (!StringUtil.isEmpty(linkUrl1)) {
			if (num == 1) {
				tvTitle.setText("店铺网址");
				StringBuilder sb1 = new StringBuilder(linkUrl1);
				tv1.setText(sb1.toString() + "\n" + "您的店铺专属地址，可以随时随地访问");
			} else if (num == 2) {
				tvTitle.setText("二维码下载网址");
				tv1.setText(linkUrl2);
			}
		}

		// The entry number is handed to the option listener so it can act on the matching link.
		btnCopy.setOnClickListener(new QRDialogOptionListener(this, num));
		tv2.setOnClickListener(new QRDialogDismissListener(this));
		popWindow.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean consumed = false;
		int action = event.getAction();
		// Back is handled on key-down by finishing with a slide animation. Back key-up is reported
		// as consumed=false, and other keys go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (action == KeyEvent.ACTION_DOWN) {
				finish();
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				consumed = true;
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
		return consumed;
	}

	// 查看网站时,设置HyperLink
	private void showLinkText(String source, String sub1, String sub2,
			TextView tv) {
		// The view ends up showing sub1, then source as a clickable URLSpan whose target is source
		// itself, then sub2. For example, sub1 "A:", source "x/p/5" and sub2 "." display
		// "A:x/p/5." with only "x/p/5" linked.
		SpannableString ss = new SpannableString(source);
		tv.setText(sub1);

		ss.setSpan(new URLSpan(source), 0, source.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.append(ss);
		tv.append(sub2);
	}

	/**
	 * The toast is shown centred, shifted 12px right and 40px up, using the inflated mytoast
	 * layout as its view.
	 */
	public void showToast() {
		LayoutInflater inflater = this.getLayoutInflater();
		// 获取自定义布局
		View toastView = inflater.inflate(R.layout.mytoast, (ViewGroup) this
				.findViewById(R.id.lltoast));
		// 创建一次提醒对象
		Toast toast = new Toast(this);
		// 设置一次提醒显示的位置
		toast.setGravity(Gravity.CENTER, 12, -40);
		// 设置一次提醒显示多久
		toast.setDuration(Toast.LENGTH_SHORT);
		// 将布局赋予一次提醒显示
		toast.setView(toastView);
		// 显示一次提醒
		toast.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The row and its arrow icon, below, run the same toggle, so either one expands or
		// collapses the first entry.
		case R.id.rl_one:
			if (!oneBoolean) {
				tvOne.setVisibility(View.VISIBLE);
				str1 = "网址:";
				str2 ="。您可以印刷在名牌或宣传资料上,告诉你的顾客用手机直接查看。";
				// Displays linkUrl1 minus its first 7 characters when it has been set in onCreate;
				// it must be at least 7 characters long, or substring throws.
				if (linkUrl1 != null) {
					showLinkText(linkUrl1.substring(7), str1, str2, tvOne);
				}
				ivOne.setBackgroundResource(R.drawable.arrow_above);
				// Set after the text is filled, so the next tap on this entry collapses it.
				oneBoolean = true;
			} else {
				tvOne.setVisibility(View.GONE);
				ivOne.setBackgroundResource(R.drawable.arrow_below);
				oneBoolean = false;
			}

			break;

		case R.id.iv_one:
			if (!oneBoolean) {
				tvOne.setVisibility(View.VISIBLE);
				str1 = "网址:";
				str2 ="。您可以印刷在名牌或宣传资料上,告诉你的顾客用手机直接查看。";
				
				if (linkUrl1 != null) {
					showLinkText(linkUrl1.substring(7), str1, str2, tvOne);
				}
				ivOne.setBackgroundResource(R.drawable.arrow_above);
				oneBoolean = true;
			} else {
				tvOne.setVisibility(View.GONE);
				ivOne.setBackgroundResource(R.drawable.arrow_below);
				oneBoolean = false;
			}

			break;

		// Tapping the expanded text opens the shop-link dialog.
		case R.id.tv_display_one:
			showNoticeDialog(1);
			break;

		case R.id.rl_two:
			if (!twoBoolean) {
				tvTwo.setVisibility(View.VISIBLE);
				str1 = "二维码下载网址:";
				str2 ="。可以下载各种大小的二维码印刷在你的名片、宣传单、易拉宝等上面。";
				if (linkUrl2 != null) {
					// The same 7-character prefix is dropped from linkUrl2 as from linkUrl1.
					showLinkText(linkUrl2.substring(7), str1, str2, tvTwo);
				}
				ivTwo.setBackgroundResource(R.drawable.arrow_above);
				twoBoolean = true;
			} else {
				tvTwo.setVisibility(View.GONE);
				ivTwo.setBackgroundResource(R.drawable.arrow_below);
				twoBoolean = false;
			}

			break;

		// The arrow mirrors the rl_two row's toggle for the second entry.
		case R.id.iv_two:
			if (!twoBoolean) {
				tvTwo.setVisibility(View.VISIBLE);
				str1 = "二维码下载网址:";
				str2 ="。可以下载各种大小的二维码印刷在你的名片、宣传单、易拉宝等上面。";

				if (linkUrl2 != null) {
					showLinkText(linkUrl2.substring(7), str1, str2, tvTwo);
				}
				ivTwo.setBackgroundResource(R.drawable.arrow_above);
				twoBoolean = true;
			} else {
				tvTwo.setVisibility(View.GONE);
				ivTwo.setBackgroundResource(R.drawable.arrow_below);
				twoBoolean = false;
			}

			break;

		case R.id.tv_display_two:
			showNoticeDialog(2);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_browse);
		TextView mTitle = (TextView) findViewById(R.id.company_name_tv);
		TextView address = (TextView) findViewById(R.id.tv_my_address);
		rlOne = (RelativeLayout) findViewById(R.id.rl_one);
		rlTwo = (RelativeLayout) findViewById(R.id.rl_two);
		tvOne = (TextView) findViewById(R.id.tv_display_one);
		tvTwo = (TextView) findViewById(R.id.tv_display_two);
		ivOne = (ImageView) findViewById(R.id.iv_one);
		ivTwo = (ImageView) findViewById(R.id.iv_two);
		// Both entries start collapsed, which matches the default false flags.
		ivOne.setBackgroundResource(R.drawable.arrow_below);
		ivTwo.setBackgroundResource(R.drawable.arrow_below);
		llOne = (LinearLayout) findViewById(R.id.ll_one);
		llTwo = (LinearLayout) findViewById(R.id.ll_two);

		rlOne.setOnClickListener(this);
		rlTwo.setOnClickListener(this);
		tvOne.setOnClickListener(this);
		tvTwo.setOnClickListener(this);
		ivOne.setOnClickListener(this);
		ivTwo.setOnClickListener(this);
		clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		TextView mTvMidTitle = (TextView) findViewById(R.id.hearder_mid_title);
		mTvMidTitle.setText("店铺二维码");
		backbtn = (TextView) findViewById(R.id.hearder_left_tv);
		backbtn.setBackgroundResource(R.drawable.header_back_selector);

		TextView searchBtn = (TextView) findViewById(R.id.hearder_right_tv);
		searchBtn.setVisibility(View.GONE);

		// With no current shop, both links stay null, so the toggles add no link text and the
		// dialog leaves its text unset.
		if (MeipuMainActivity.getInstace().getmShop() != null) {
			shop = MeipuMainActivity.getInstace().getmShop();
			// Both links share the SHARE_URL base and the shop id, and differ only in the "/p/"
			// and "/q/" path segments.
			linkUrl1 = NetworkConstants.SHARE_URL + "/p/" + shop.getId();
			linkUrl2 = NetworkConstants.SHARE_URL + "/q/" + shop.getId();
			System.out.println("linkUrl1" + linkUrl1);
			System.out.println("linkUrl2" + linkUrl2);

			mTitle.setText("扫一扫二维码,访问我的店铺");

			address.setText(shop.getName());
			ImageView qr = (ImageView) findViewById(R.id.qr_webview);
			// The QR image comes from the caller's "url" extra, not from the links built above.
			url = getIntent().getStringExtra("url");
			imageLoader.displayImage(url, qr);
		}

		// back键
		backbtn.setOnClickListener(new QRBrowseBackClickListener(this));

	}

}
