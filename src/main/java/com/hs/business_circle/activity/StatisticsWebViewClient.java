/*
 * WebView client for the statistics screen. shouldOverrideUrlLoading defers to the default, which
 * returns false, so links load inside the WebView.
 */
package com.hs.business_circle.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class StatisticsWebViewClient extends WebViewClient {

	final StatisticsActivity activity;

	StatisticsWebViewClient(StatisticsActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

}
