/*
 * WebView client for the about screen that passes every URL load to the default WebViewClient
 * handling, so links open inside the same WebView.
 */
package com.hs.business_circle.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient
{
    final AboutsUsActivity outer;

    AboutWebViewClient(AboutsUsActivity activity)
    {
        outer = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return super.shouldOverrideUrlLoading(view, url);
    }

}
