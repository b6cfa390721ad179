/*
 * Shows an about screen. onCreate builds the header, looks up the version and update views, writes
 * the installed versionName, and wires the click listeners. It then compares the installed
 * versionName with MeipuUtils.VESIOIN to choose the update row's color and label. Clicking the
 * update row lazily creates a CheckVesion and shows its update dialog when getVersion differs from
 * MeipuUtils.VESIOIN. Clicking the about row opens AboutsUsActivity only when isOnline reports a
 * connection, and key-down Back finishes with a slide transition. The view lookups must run after
 * setContentView, and setListeners after findUpdateViews, because it uses the fields those lookups
 * fill.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.CheckVesion;
import com.hs.business_circle.util.MeipuUtils;

/**
 *@描述 关于
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	private TextView versionText;
	private RelativeLayout updateLayout;
	private RelativeLayout aboutLayout;
	private TextView backButton;
	/**
	 * Created on the first click of the update row and reused for every later click.
	 */
	private CheckVesion checkVersion;
	private TextView updateText;

	/**
	 * Constructed with this activity when the activity object is created, before onCreate runs.
	 */
	private Handler handler = new AboutUsHandler(this);

	/**
	 * 绑定监听事件
	 */
	private void setListeners() {
		aboutLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
	}

	/**
	 * 设置版本号
	 */
	private void showVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			// Flag 0 asks for no extra package data, since only versionName is read; if the lookup
			// fails the trace is printed and versionText keeps its layout text.
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String versionCode2 = info.versionName;
			versionText.setText(versionCode2);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定界面组件
	 */
	private void findUpdateViews() {
		versionText = (TextView) findViewById(R.id.about_us_verssion);
		updateText = (TextView) findViewById(R.id.update_text);
		updateLayout = (RelativeLayout) findViewById(R.id.about_us_update);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_us_rl);

	}

	/**
	 * 初始化头布局
	 */
	private void initHeader() {
		backButton = (TextView) findViewById(R.id.hearder_left_tv);
		TextView rightButton = (TextView) findViewById(R.id.hearder_right_tv);
		TextView middleTextView = (TextView) findViewById(R.id.hearder_mid_title);

		rightButton.setVisibility(View.GONE);
		middleTextView.setText("关于易美铺");
		backButton.setBackgroundResource(R.drawable.header_back_selector);
		backButton.setOnClickListener(new AboutUsBackClickListener(
				AboutUsActivity.this));
	}

	// 返回键监听
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled on key-down only and consumed by returning true; every other key event
		// is passed to super.dispatchKeyEvent.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();

			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_us_update:
			// 版本更新
			if (checkVersion == null) {
				checkVersion = new CheckVesion(this);
			}
			String updateVer = checkVersion.getVersion();
			// The dialog is shown only when the two strings differ; because equals is called on
			// the constant, a null updateVer also counts as different.
			if (!MeipuUtils.VESIOIN.equals(updateVer)) {
				checkVersion.showUpdateDialog();
			}

			break;
		case R.id.about_us_rl:
			// Without a connection only a toast is shown and no activity starts.
			if (AboutUsActivity.this.isOnline(AboutUsActivity.this)) {
				Intent intents = new Intent(AboutUsActivity.this,
						AboutsUsActivity.class);
				// AboutsUsActivity reads these two extras, using middle as its header title and
				// url as the page to load.
				intents.putExtra("middle", "关于我们");
				intents.putExtra("url", NetworkConstants.SHARE_URL);
				startActivity(intents);
			} else {
				toast("网络连接失败，请检查您的网络设置");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_us);
		initHeader();
		findUpdateViews();
		showVersion();
		// 绑定监听
		setListeners();
		String VersionName = null;
		// 获取当前的应用版本
		try {
			PackageManager pm = getPackageManager();
			// Looks the package up by its literal name rather than through getPackageName(); if it
			// is not found, the empty catch leaves updateText at its layout text.
			PackageInfo info = pm.getPackageInfo("com.hs.business_circle",
					PackageManager.GET_CONFIGURATIONS);

			VersionName = info.versionName;

			Log.d("OUTPUTG", "versionName" + VersionName);

			// Labelling is skipped when versionName is null or VESIOIN is the empty string. For
			// example, an installed versionName equal to VESIOIN gives the new_gray up-to-date
			// text, and any other value gives the new_cancel_bg color with the text followed by
			// VESIOIN.
			if (VersionName != null && !"".equals(MeipuUtils.VESIOIN)) {
				if (MeipuUtils.VESIOIN.equals(VersionName)) {
					updateText.setTextColor(getResources().getColor(R.color.new_gray));
					updateText.setText("已是最新版本");
				} else {
					updateText.setTextColor(getResources().getColor(R.color.new_cancel_bg));
					updateText.setText("最新版本" + MeipuUtils.VESIOIN);
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}
