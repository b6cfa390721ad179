/*
 * Shows the web page named by the "url" intent extra in an embedded WebView, under an address
 * title. JavaScript and DOM storage are turned on, and network images and loads are allowed before
 * the page loads. The right header button is hidden and the back button gets its own listener.
 */
package com.hs.business_circle.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.hs.business_circle.R;

public class MyAddressActivity extends BaseActivity {

	private TextView headerLeftTv;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_address_browse);
		WebView mWebView = (WebView) findViewById(R.id.my_web);
		TextView headerMidTitle = (TextView) findViewById(R.id.hearder_mid_title);
		headerLeftTv = (TextView) findViewById(R.id.hearder_left_tv);
		TextView headerRightTv = (TextView) findViewById(R.id.hearder_right_tv);

		headerRightTv.setVisibility(View.GONE);
		headerMidTitle.setText("地址");
		headerLeftTv.setBackgroundResource(R.drawable.header_back_selector);

		// If the extra is missing this is null, and the null is handed straight to loadUrl.
		url = this.getIntent().getStringExtra("url");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setBlockNetworkImage(false);
		mWebView.getSettings().setBlockNetworkLoads(false);
		mWebView.loadUrl(url);
		Log.i("info", "urllllllll" + url);
		headerLeftTv.setOnClickListener(new MyAddressBackClickListener(this));

	}
}
