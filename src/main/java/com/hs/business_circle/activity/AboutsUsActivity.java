/*
 * Shows a web page under a header bar. onCreate takes the header title from the middle extra and
 * the address from the url extra of the launching Intent. It enables JavaScript and DOM storage,
 * installs an AboutWebViewClient and loads the url. Key-down Back finishes with a slide
 * transition, and the header's left button gets an AboutUsBackClickListener2.
 */
package com.hs.business_circle.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.hs.business_circle.R;

/**
 *@描述 网页显示界面
 */
public class AboutsUsActivity extends BaseActivity {
	private TextView backButton;
	/**
	 * Read from the launching Intent; if the url extra is absent it is null and is handed to
	 * loadUrl as is.
	 */
	private String url;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key-down Back finishes with the slide transition and is consumed; other key events
		// are passed on to super.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.statistics_browse);

		WebView browse = (WebView) this.findViewById(R.id.my_webs);

		TextView centenTextView = (TextView) this
				.findViewById(R.id.hearder_mid_title);
		this.backButton = (TextView) this.findViewById(R.id.hearder_left_tv);
		TextView rightTextView = (TextView) this
				.findViewById(R.id.hearder_right_tv);

		rightTextView.setVisibility(View.GONE);
		String middle = getIntent().getStringExtra("middle");

		url = getIntent().getStringExtra("url");
		centenTextView.setText(middle);
		backButton.setBackgroundResource(R.drawable.header_back_selector);
		browse.getSettings().setJavaScriptEnabled(true);
		browse.getSettings().setDomStorageEnabled(true);
		// 允许显示图片
		browse.getSettings().setBlockNetworkImage(false);
		// 允许加载网络资源
		browse.getSettings().setBlockNetworkLoads(false);
		browse.setWebViewClient(new AboutWebViewClient(this));
		// 保存webview状态
		browse.setSaveEnabled(true);
		browse.loadUrl(url);
		Log.i("info", "urllllllll" + url);
		backButton.setOnClickListener(new AboutUsBackClickListener2(
				AboutsUsActivity.this));
	}
}
