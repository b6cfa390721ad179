/*
 * Shows visitor statistics for the current shop in a WebView. onCreate sets up the header, turns
 * on JavaScript, DOM storage and network loading, and loads SHARE_URL + "/mapi/piwik/" + shop id.
 * http and https links in the page open in the same WebView, and links with any other scheme are
 * ignored. The back key and the back view both finish with the slide transition.
 */
package com.hs.business_circle.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.netconfig.NetworkConstants;

public class StatisticsActivity extends BaseActivity {
    private String statsUrl;
    private TextView backView;

    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            this.finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.statistics_browse);

        WebView webView = (WebView) findViewById(R.id.my_webs);
        TextView midTv = (TextView) findViewById(R.id.hearder_mid_title);
        backView = (TextView) findViewById(R.id.hearder_left_tv);
        TextView rightTv = (TextView) findViewById(R.id.hearder_right_tv);
        rightTv.setVisibility(View.GONE);
        midTv.setText("访客统计");
        backView.setBackgroundResource(R.drawable.header_back_selector);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Network images and network loads are both unblocked, so the page can fetch its remote
        // content.
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Returning true for every URL means the WebView never handles a link by itself. Only
            // http and https are loaded here, so a link such as "tel:123" does nothing.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }
        });

        webView.setSaveEnabled(true);
        Shop shop = MeipuMainActivity.getInstace().getmShop();
        // For shop id "42" the URL is SHARE_URL + "/mapi/piwik/42". With no shop nothing loads,
        // and statsUrl stays null for the log below.
        if (shop != null) {
            statsUrl = NetworkConstants.SHARE_URL + "/mapi/piwik/" + MeipuMainActivity.getInstace().getmShop().getId();
            webView.loadUrl(statsUrl);
        }

        Log.i("info", "urllllllll" + statsUrl);

        // This mirrors the back key: it finishes without the default animation, then applies the
        // slide pair.
        backView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finishWithoutAnim();
				overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
			}
		});
    }
}
