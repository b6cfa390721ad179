/*
 * Checks two More menu entries of a seller whose shop has goods: the shop QR page and the
 * statistics page. moreMenu registers the seller, keeps the shop id in the shop field for the
 * checks, logs in and opens the menu from the main screen. The QR test decodes the drawn image
 * with ZXing and compares it with the share link, then follows the copy dialog to the clipboard.
 * The statistics test reads the URL its web view loaded and fetches it from the test server.
 */
package com.hs.business_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.Seller;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.share.SharingTest;
import com.hs.server.TestServer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The shop QR page and the visitor statistics, from the More menu. */
@RunWith(RobolectricTestRunner.class)
public class ShopQrStatisticsTest {

	/** The More menu of a logged-in seller whose shop is complete; returns it and sets shop. */
	Activity moreMenu() throws Exception {
		TestServer.url();
		Seller seller = Seller.register("qr");
		// Element 0 of the returned array is the shop id used in every expected link.
		shop = SharingTest.shopWithGoods(seller, "Fine tea")[0];
		seller.saveLogin();
		Activity main = SharingTest.mainScreen(false);
		main.findViewById(R.id.hearder_right_tv).performClick();
		return Screens.next(main);
	}

	/**
	 * Set by moreMenu; JUnit makes a new instance for each test, so it holds that test's shop.
	 */
	String shop;

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shopQrPageShowsCodeAndCopiesLink() throws Exception {
		Activity more = moreMenu();
		more.findViewById(R.id.setting_shop_qr).performClick();
		Activity qr = Screens.next(more);
		assertTrue(qr instanceof TTQRBrowseActivity);
		// the QR image, drawn as the device draws it, reads as the shop's link
		ImageView image = (ImageView) qr.findViewById(R.id.qr_webview);
		Screens.waitFor(() -> image.getDrawable() instanceof BitmapDrawable, 30000);
		Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// getPixels fills one ARGB int per pixel, row by row, which is the layout
		// RGBLuminanceSource reads.
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// The QR code carries the /s/ link, while the link shown and copied below uses /p/.
		assertEquals(NetworkConstants.SHARE_URL + "/s/" + shop, new QRCodeReader().decode(new BinaryBitmap(
				new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText());
		assertEquals("Tea shop", ((TextView) qr.findViewById(R.id.tv_my_address)).getText().toString());

		qr.findViewById(R.id.rl_one).performClick();
		TextView link = (TextView) qr.findViewById(R.id.tv_display_one);
		String page = NetworkConstants.SHARE_URL + "/p/" + shop;
		assertTrue(link.getText().toString().contains(page.substring(7)));
		link.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_copy_notice).performClick();
		// The copy button puts the full /p/ link on the clipboard.
		assertEquals(page, ((ClipboardManager) qr.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		// The /p/ page served for the shop lists its goods.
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
		// Cutting the test server's base URL off the loaded URL leaves the path to fetch, which
		// works because SHARE_URL begins with that base here.
		assertTrue(Seller.get(url.substring(TestServer.url().length())).contains("Visitors of Tea shop"));
	}
}
