/*
 * Drives the app under Robolectric against a local backend: each test registers a seller, creates
 * a shop and goods through that backend, logs in, opens the main screen and taps entries in a
 * share popup grid. It then checks what ShareSDK recorded, which activity started, the clipboard,
 * toasts or the backend's statistics page. The helpers go in order: seller(), then mainScreen(),
 * then openPopup or openShopPopup with tap, then waitShare. The shop and goods fields carry the
 * ids from seller() into the expected links.
 */
package com.hs.business_circle.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.Seller;
import com.hs.business_circle.activity.AboutsUsActivity;
import com.hs.business_circle.activity.BatchShareActivity;
import com.hs.business_circle.activity.HomeActivity;
import com.hs.business_circle.activity.OneShareActivity;
import com.hs.business_circle.entities.ShareVo;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.ui.ShareItemView;
import com.hs.business_circle.upload.UpYunUploader;
import com.hs.business_circle.upload.UpYunUtils;
import com.hs.business_circle.util.SharedUtils;
import com.hs.server.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/** The share popups of a goods row and of the shop, one-key share and batch share. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {
	/**
	 * Id of the shop made by seller(); every expected link is built from it.
	 */
	String shop;
	/**
	 * Id of the last goods named to seller(); with no goods named it holds the shop id, because
	 * ids then has only slot 0.
	 */
	String goods;

	/** A seller logged in on the device, with a shop (complete when summary is given) and the goods named. */
	Seller seller(String summary, String... names) throws Exception {
		// Runs before anything reads NetworkConstants, since TestServer sets the server property
		// those constants must see on first load.
		TestServer.url();
		// Shares left by earlier tests in the same JVM would otherwise shift the positions
		// waitShare(n) reads.
		ShareSDK.clearShares();
		Seller seller = Seller.register("sharer");
		String[] ids = shopWithGoods(seller, summary, names);
		shop = ids[0];
		goods = ids[ids.length - 1];
		return seller.saveLogin();
	}

	/** Adds the seller's shop and the goods named (each with an uploaded picture); returns the shop id, then the goods ids. */
	public static String[] shopWithGoods(Seller seller, String summary, String... names) throws Exception {
		// Slot 0 holds the shop id and slots 1..n hold the goods ids in the order named.
		String[] ids = new String[names.length + 1];
		ids[0] = seller.addShop("Tea shop");
		// An empty summary leaves the shop incomplete, which incompleteShopIsNotShared relies on.
		Seller.post("/buc/shop/update/" + ids[0], "cuid", seller.uid(), "summary", summary, "phone", "0571-1234");
		// One upload serves every goods; with no goods the upload is skipped.
		String rid = names.length == 0 ? "" : upload();
		for (int i = 0; i < names.length; i++) {
			// The images field is a one-element JSON array for a 640x640 picture with that rid;
			// optString gives an empty id when the response has none.
			ids[i + 1] = new JSONObject(Seller.post("/buc/goods/add", "shop_id", ids[0], "name", names[i], "description",
					names[i] + " leaves", "price", "12", "images", "[{\"rid\":\"" + rid + "\",\"summary\":\"\",\"w\":640,\"h\":640}]"))
					.optString("id");
		}
		return ids;
	}

	/** The main screen from the launcher, once the shop and (when it has any) its goods are shown. */
	public static Activity mainScreen(boolean goods) {
		Activity home = Screens.start(HomeActivity.class);
		// Lets the launcher screen start the main screen, which Screens.next then picks up.
		Screens.idle(1000);
		Activity main = Screens.next(home);
		// With goods it waits for a goods row to be laid out, and without goods for the shop to
		// load, since such a shop shows no row; the limit is 30000 ms.
		Screens.waitFor(() -> goods ? goodsRow(main) != null : MeipuMainActivity.getInstace().getmShop() != null, 30000);
		return main;
	}

	/** The first goods row shown on the main screen's list, or null. */
	public static View goodsRow(Activity main) {
		ListView list = (ListView) main.findViewById(R.id.my_fragment_lv);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows without a bottom_layout are skipped, and the bottom layout itself is returned
			// because that view takes the click.
			if (list.getChildAt(i).findViewById(R.id.bottom_layout) != null) {
				return list.getChildAt(i).findViewById(R.id.bottom_layout);
			}
		}
		return null;
	}

	/** Taps the newest goods row and returns its share popup's grid. */
	static GridView openPopup(Activity main) {
		goodsRow(main).performClick();
		return shownGrid();
	}

	/** Taps the main screen's "分享" and returns the shop's share popup's grid. */
	static GridView openShopPopup(Activity main) {
		main.findViewById(R.id.hearder_left_tv).performClick();
		return shownGrid();
	}

	static GridView shownGrid() {
		// Runs pending main-looper work so the popup opened by the click is showing before it is
		// looked up.
		Screens.idle(0);
		// Takes the most recently shown popup, so each call sees the one just opened and not an
		// earlier one.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (GridView) popup.getContentView().findViewById(R.id.pictorial_share_grid);
	}

	/**
	 * Clicks the first grid item whose ShareVo name equals the label, passing a null view and
	 * using the position as id; no match fails with the label in the message.
	 */
	static void tap(AdapterView<?> grid, String label) {
		for (int i = 0; i < grid.getCount(); i++) {
			if (((ShareVo) grid.getItemAtPosition(i)).name.equals(label)) {
				grid.performItemClick(null, i, i);
				Screens.idle(0);
				return;
			}
		}
		throw new AssertionError("no item " + label);
	}

	static ShareSDK.Shared waitShare(int n) {
		// The record keeps only the newest 20 shares, so an n above 20 only ends at the timeout; n
		// is 1-based.
		Screens.waitFor(() -> ShareSDK.getShares().size() >= n, 30000);
		return ShareSDK.getShares().get(n - 1);
	}

	@Test
	public void shareGoodsFromPopup() throws Exception {
		seller("Fine tea", "Green tea");
		Activity main = mainScreen(true);
		// Goods links take the form /g/<shop>-<goods>.
		String link = NetworkConstants.SHARE_URL + "/g/" + shop + "-" + goods;

		tap(openPopup(main), "微信");
		ShareSDK.Shared s = waitShare(1);
		assertEquals("Wechat", s.platform);
		assertEquals(link, s.url);
		assertNotNull(s.image);
		// The WeChat title drops the spaces from "Green tea" and quotes the price 12 set in
		// shopWithGoods.
		assertEquals("小店新品:Greentea，仅需12元，快来瞧瞧！", s.title);

		tap(openPopup(main), "朋友圈");
		assertEquals("WechatMoments", waitShare(2).platform);
		tap(openPopup(main), "QQ");
		s = waitShare(3);
		assertEquals("QQ", s.platform);
		// QQ carries the plain goods name as its title.
		assertEquals("Green tea", s.title);
		tap(openPopup(main), "QQ空间");
		assertEquals("QZone", waitShare(4).platform);
		assertEquals(link, waitShare(4).url);

		tap(openPopup(main), "短信");
		// SMS goes out as a SENDTO intent rather than a ShareSDK share, so the record stays at
		// four.
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").endsWith(link));

		tap(openPopup(main), "复制信息");
		ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Green tea，仅需12元，快来瞧瞧:" + link, clip.getText().toString());

		// The preview entry opens AboutsUsActivity on the shop's /p/ page instead of sharing.
		openPopup(main);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.ll_preview).performClick();
		Activity preview = Screens.next(main);
		assertTrue(preview instanceof AboutsUsActivity);
		assertEquals(NetworkConstants.SHARE_URL + "/p/" + shop,
				shadowOf((WebView) preview.findViewById(R.id.my_webs)).getLastLoadedUrl());
		assertTrue(Seller.get("/p/" + shop).contains("Green tea"));

		// each completed share was counted on the backend (goods shares on the statistics page)
		Screens.waitFor(() -> get("/mapi/piwik/" + shop).contains("Goods shares</td><td>4<"), 30000);
	}

	/**
	 * Lets lambdas call Seller.get, which throws checked exceptions; any failure becomes an
	 * AssertionError.
	 */
	static String get(String path) {
		try {
			return Seller.get(path);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void shareShopFromMainScreen() throws Exception {
		// No goods are named, so mainScreen must wait for the shop instead of a row.
		seller("Fine tea");
		Activity main = mainScreen(false);
		tap(openShopPopup(main), "QQ");
		ShareSDK.Shared s = waitShare(1);
		assertEquals("QQ", s.platform);
		assertEquals(NetworkConstants.SHARE_URL + "/s/" + shop, s.url);
		// The shop title is "Tea shop" with the space removed.
		assertEquals("Teashop", s.title);
		// a shop without a cover sends the default shop picture
		tap(openShopPopup(main), "朋友圈");
		s = waitShare(2);
		assertEquals("WechatMoments", s.platform);
		assertEquals(NetworkConstants.SHARE_URL + "/s/" + shop, s.url);
		assertNotNull(s.image);
	}

	@Test
	public void incompleteShopIsNotShared() throws Exception {
		seller("", "Green tea");
		Activity main = mainScreen(true);
		tap(openPopup(main), "微信");
		assertEquals("请完善您的店铺信息", ShadowToast.getTextOfLatestToast());
		// Clears the first toast so the next assertion can only pass on a toast raised by the shop
		// popup.
		ShadowToast.reset();
		tap(openShopPopup(main), "QQ");
		assertEquals("请完善您的店铺信息", ShadowToast.getTextOfLatestToast());
		// Gives a late share time to land before checking that none was recorded.
		Screens.idle(500);
		assertTrue(ShareSDK.getShares().isEmpty());
	}

	@Test
	public void oneKeyShareToSinaWeibo() throws Exception {
		seller("Fine tea", "Green tea");
		Activity main = mainScreen(true);
		tap(openPopup(main), "一键分享");
		Activity one = Screens.next(main);
		assertTrue(one instanceof OneShareActivity);
		ShareItemView sina = (ShareItemView) one.findViewById(R.id.one_sina);
		TextView nick = (TextView) sina.findViewById(R.id.share_item_nick);
		// Sina Weibo starts unbound; tapping its switch authorizes it, and the nickname then reads
		// the platform name, "user" and the last four digits of the new user id.
		assertEquals("未绑定", nick.getText().toString());
		sina.getSwitch().performClick();
		Screens.idle(500);
		assertTrue(nick.getText().toString().startsWith("SinaWeibo user"));
		// The editor text is read before sending, so the shared text must equal what the screen
		// showed.
		String text = ((TextView) one.findViewById(R.id.share_detail_et)).getText().toString();
		one.findViewById(R.id.hearder_right_tv).performClick();
		ShareSDK.Shared s = waitShare(1);
		assertEquals("SinaWeibo", s.platform);
		assertEquals(text, s.text);
		Screens.idle(0);
		assertTrue(one.isFinishing());
	}

	@Test
	public void batchShareAtMostTen() throws Exception {
		// Eleven goods, one more than the batch limit of ten.
		String[] names = new String[11];
		for (int i = 0; i < names.length; i++) {
			names[i] = "Tea " + i;
		}
		seller("Fine tea", names);
		Activity main = mainScreen(true);
		tap(openPopup(main), "批量分享");
		Activity batch = Screens.next(main);
		assertTrue(batch instanceof BatchShareActivity);
		ListView list = (ListView) batch.findViewById(R.id.batch_share_list);
		Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11, 30000);
		// All eleven are clicked, but the counter stops at 10/10.
		for (int i = 0; i < 11; i++) {
			list.performItemClick(null, i, i);
		}
		TextView notice = (TextView) batch.findViewById(R.id.notice_tv);
		assertEquals("已选择10/10", notice.getText().toString());
		// Clicking positions 3 to 9 again deselects seven of the ten, leaving three.
		for (int i = 3; i < 10; i++) {
			list.performItemClick(null, i, i);
		}
		assertEquals("已选择3/10", notice.getText().toString());
		tap((GridView) batch.findViewById(R.id.batch_share_grid), "QQ");
		ShareSDK.Shared s = waitShare(1);
		// The text names a selected goods with its space removed and the total of 3.
		assertEquals("Tea10…等共3个", s.text);
		// The link puts the three selected goods ids, joined by underscores, after the shop id.
		assertTrue(s.url.matches(".*/g/" + shop + "-\\d+_\\d+_\\d+"));
	}

	/** After a completed share, the count goes to the counter of the link's type: /s/ shop, /q/ QR, /g/ goods. */
	@Test
	public void shareCountByLinkType() throws Exception {
		seller("Fine tea", "Green tea");
		// One shop link, two QR links and one goods link, which gives the counters 1, 2 and 1
		// expected below.
		for (String link : new String[] { "/s/" + shop, "/q/" + shop, "/q/" + shop, "/g/" + shop + "-" + goods }) {
			// Calls SharedUtils directly, with no popup, so only the link's path decides which
			// counter grows.
			SharedUtils.getInstance(RuntimeEnvironment.getApplication(), QQ.NAME, "text", null, null, "title",
					NetworkConstants.SHARE_URL + link, null);
		}
		Screens.waitFor(() -> get("/mapi/piwik/" + shop).matches(
				".*Shop shares</td><td>1<.*QR shares</td><td>2<.*Goods shares</td><td>1<.*"), 30000);
	}

	/** Uploads a small PNG to the stand-in as the app does; returns its rid. */
	static String upload() throws Exception {
		// An 8x8 RGB image with no pixels set, written to a temp PNG file.
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		File f = File.createTempFile("goods", ".png");
		javax.imageio.ImageIO.write(img, "png", f);
		// nanoTime keeps the key distinct on each upload.
		String key = "/goods/" + System.nanoTime() + ".png";
		// The policy expires 600 seconds from now; the signature is taken over the policy, an
		// ampersand and the secret.
		String policy = UpYunUtils.makePolicy(key, System.currentTimeMillis() / 1000 + 600, NetworkConstants.RC_UPYUN_DIR);
		return UpYunUploader.upload(policy, UpYunUtils.sign(policy + "&" + NetworkConstants.RC_UPYUN_SECRET),
				NetworkConstants.RC_UPYUN_DIR, f.getPath());
	}
}
