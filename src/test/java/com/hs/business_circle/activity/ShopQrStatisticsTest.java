package com.hs.business_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.Seller;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.share.SharingTest;
import com.hs.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J22, J23: the shop QR page and the visitor statistics, from the More menu. */
@RunWith(RobolectricTestRunner.class)
public class ShopQrStatisticsTest {

	/** The More menu of a logged-in seller whose shop is complete; returns it and sets shop. */
	Activity moreMenu() throws Exception {
		TestServer.url();
		Seller seller = Seller.register("qr");
		shop = SharingTest.shopWithGoods(seller, "Fine tea")[0];
		seller.saveLogin();
		Activity main = SharingTest.mainScreen(false);
		main.findViewById(R.id.hearder_right_tv).performClick();
		return Screens.next(main);
	}

	String shop;

	@Test
	public void shopQrPageCopiesLink() throws Exception {
		Activity more = moreMenu();
		more.findViewById(R.id.setting_shop_qr).performClick();
		Activity qr = Screens.next(more);
		assertTrue(qr instanceof TTQRBrowseActivity);
		assertTrue(qr.getIntent().getStringExtra("url").endsWith("?size=287&url=" + NetworkConstants.SHARE_URL + "/s/" + shop));
		assertEquals("Tea shop", ((TextView) qr.findViewById(R.id.tv_my_address)).getText().toString());

		qr.findViewById(R.id.rl_one).performClick();
		TextView link = (TextView) qr.findViewById(R.id.tv_display_one);
		String page = NetworkConstants.SHARE_URL + "/p/" + shop;
		assertTrue(link.getText().toString().contains(page.substring(7)));
		link.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_copy_notice).performClick();
		assertEquals(page, ((ClipboardManager) qr.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertTrue(Seller.get("/p/" + shop).contains("Fine tea"));
	}

	@Test
	public void statisticsShowsVisitorPage() throws Exception {
		Activity more = moreMenu();
		more.findViewById(R.id.setting_statistics).performClick();
		Activity stats = Screens.next(more);
		assertTrue(stats instanceof StatisticsActivity);
		String url = shadowOf((WebView) stats.findViewById(R.id.my_webs)).getLastLoadedUrl();
		assertEquals(NetworkConstants.SHARE_URL + "/mapi/piwik/" + shop, url);
		assertTrue(Seller.get(url.substring(TestServer.url().length())).contains("Visitors of Tea shop"));
	}
}
