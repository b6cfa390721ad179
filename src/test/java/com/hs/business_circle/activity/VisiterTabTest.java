/*
 * Runs the visitor tabs as the launcher would, against the test server. The device location comes
 * from the bc.location.lat and bc.location.lng system properties, which the @After method clears.
 * shopAt creates a seller with one shop at a given point. The tests check the nearby list's
 * distance order and paging, the location timeout, shop details with praise and follow after a
 * login, the followed-shops grid, and opening and saving a shop photo, using SellerTabTest's
 * helpers to switch tabs and hand results back.
 */
package com.hs.business_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.hs.business_circle.activity.SellerTabTest.back;
import static com.hs.business_circle.activity.SellerTabTest.tab;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.Seller;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.upload.UpYunUploader;
import com.hs.business_circle.upload.UpYunUtils;
import com.hs.business_circle.v5group.netimpl.ResourceModule;
import com.hs.business_circle.v5groupImage.PorterDuffView;
import com.hs.business_circle.v5groupImage.TTBrowseLargeImgActivity;
import com.hs.business_circle.widget.listviewrefesh.PullToRefreshListView;
import com.hs.server.TestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The visitor tabs as Android starts them: nearby shops, shop detail (人均 too), followed grid, large photo. */
@RunWith(RobolectricTestRunner.class)
public class VisiterTabTest {

	/**
	 * Each call registers a new seller; a later update sets the shop's point and a consumption of
	 * 75, and the shop id is returned.
	 */
	static String shopAt(String name, double lat, double lng) throws Exception {
		Seller s = Seller.register(name);
		String id = s.addShop(name);
		Seller.post("/buc/shop/update/" + id, "cuid", s.uid(), "location_lat", "" + lat, "location_lng", "" + lng,
				"consumption", "75");
		return id;
	}

	/**
	 * Sends down, two moves and up at x 50 over 150 ms, a vertical drag the pull-to-refresh list
	 * treats as a gesture; a toY larger than fromY drags downward.
	 */
	static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@After
	public void clearLocation() {
		System.clearProperty("bc.location.lat");
		System.clearProperty("bc.location.lng");
	}

	@Test
	public void nearbyShopsByDistanceThenNextPageOnPull() throws Exception {
		TestServer.url();
		System.setProperty("bc.location.lat", "23.1");
		System.setProperty("bc.location.lng", "113.3");
		// Shops are created farthest first, so the list order can only come from distance: shop i
		// sits i × 0.001 degrees north, making shop1 the nearest and shop21 the farthest.
		for (int i = 21; i >= 1; i--) {
			shopAt("shop" + i, 23.1 + i * 0.001, 113.3);
		}
		Activity tabs = Screens.start(VisiterTabActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) tabs.findViewById(R.id.nearby_shop_list);
		final ListView list = pull.getRefreshableView();
		// The first load shows 20 shops, shop1 to shop20; shop21 appears only after the drag.
		Screens.waitFor(() -> list.getAdapter().getCount() == 20, 30000);
		assertEquals("shop1", ((Shop) list.getItemAtPosition(0)).getName());
		assertEquals("shop20", ((Shop) list.getItemAtPosition(19)).getName());
		drag(pull, 20, 400);
		Screens.waitFor(() -> list.getAdapter().getCount() == 21, 30000);
		assertEquals("shop21", ((Shop) list.getItemAtPosition(20)).getName());
	}

	@Test
	public void noLocationBeforeTimeout() {
		TestServer.url();
		// "none" makes the location unavailable, so only the timeout can end the wait.
		System.setProperty("bc.location.lat", "none");
		long start = SystemClock.uptimeMillis();
		Activity tabs = Screens.start(VisiterTabActivity.class);
		// Idles until 11.5 s after start with no failure text yet; one more second, to 12.5 s,
		// makes it appear, so the timeout lies between those two points.
		Screens.idle(start + 11500 - SystemClock.uptimeMillis());
		assertFalse(Screens.texts(tabs).contains(tabs.getString(R.string.location_faild)));
		Screens.idle(1000);
		assertTrue(Screens.texts(tabs).contains(tabs.getString(R.string.location_faild)));
		// The refresh control is enabled again so the user can retry.
		assertTrue(tabs.findViewById(R.id.nearby_location_refesh).isEnabled());
	}

	@Test
	public void openShopPraiseAndFollowAfterLogin() throws Exception {
		TestServer.url();
		System.setProperty("bc.location.lat", "31.2");
		System.setProperty("bc.location.lng", "121.4");
		String shopId = shopAt("Dumplings", 31.201, 121.4);
		Seller visitor = Seller.register("visitor");
		Activity tabs = Screens.start(VisiterTabActivity.class);
		final ListView list = ((PullToRefreshListView) tabs.findViewById(R.id.nearby_shop_list)).getRefreshableView();
		// Loading is done once the list has lost its header and holds the one shop.
		Screens.waitFor(() -> list.getHeaderViewsCount() == 0 && list.getCount() == 1, 30000);
		list.performItemClick(list.getChildAt(0), 0, 0);
		final MobileDetailsActivity details = (MobileDetailsActivity) Screens.next(tabs);
		Screens.waitFor(() -> details.shopDetails != null, 30000);
		assertEquals("Dumplings", details.titleText.getText().toString());
		// count_tv shows the consumption of 75 that shopAt set.
		assertEquals("75", ((TextView) details.findViewById(R.id.count_tv)).getText().toString());

		// without a user, praising asks for a login first, then comes back
		details.findViewById(R.id.praise_id).performClick();
		Activity login = Screens.next(details);
		// The login screen is told it was opened from follow, and on success it finishes back to
		// the details.
		assertEquals("follow", login.getIntent().getStringExtra("from"));
		((EditText) login.findViewById(R.id.login_uid)).setText(visitor.mobile);
		((EditText) login.findViewById(R.id.login_pwd)).setText(visitor.password);
		login.findViewById(R.id.hearder_right_tv).performClick();
		Screens.waitFor(login::isFinishing, 30000);
		// The old details object is kept so that a refetch can be told apart by identity.
		final Object before = details.shopDetails;
		// back hands the login result to the details screen, which fetches the details again for
		// the new user.
		back(details, login);
		// the details are fetched again for the user before praise is sent
		Screens.waitFor(() -> visitor.uid().equals(details.userId) && details.shopDetails != before, 30000);

		details.findViewById(R.id.praise_id).performClick();
		Screens.waitFor(() -> details.shopDetails.isPraise(), 30000);
		details.findViewById(R.id.follow_id).performClick();
		Screens.waitFor(() -> details.shopDetails.isFollow(), 30000);
		// Querying with the visitor's uid shows both flags were stored on the server, not only on
		// screen.
		JSONObject shop = new JSONObject(Seller.get("/buc/shop/get/" + shopId + "?uid=" + visitor.uid())).getJSONObject("data");
		assertTrue(shop.getBoolean("is_praise"));
		assertTrue(shop.getBoolean("is_follow"));

		// the shop's place on the map
		details.findViewById(R.id.login_uid_image2).performClick();
		TTChatMyLocationMapActivity map = (TTChatMyLocationMapActivity) Screens.next(details);
		// The latitude is in millionths of a degree: 31.201 × 1,000,000 = 31201000.
		assertEquals(31201000, map.geoPoint.getLatitudeE6());
	}

	static void unfollow(ViewGroup grid, int tile) {
		// A long click shows the delete icons, and the icon on the same tile then unfollows that
		// shop.
		grid.getChildAt(tile).performLongClick();
		grid.getChildAt(tile).findViewById(R.id.focus_drag_gridview_item_delete_ic).performClick();
	}

	@Test
	public void followedGridThenUnfollow() throws Exception {
		TestServer.url();
		Seller visitor = Seller.register("fan");
		// ten shops: more than a page holds, so the last tile is on the second page
		for (int i = 0; i < 10; i++) {
			// Each follow uses a new seller's shop, all named Bakery.
			Seller.post("/buc/shop/follow/" + Seller.register("baker").addShop("Bakery"), "uid", visitor.uid());
		}
		visitor.saveLogin();
		Activity tabs = Screens.start(VisiterTabActivity.class);
		tab(tabs, 1);
		final ViewGroup grid = (ViewGroup) tabs.findViewById(R.id.focus_drag_gridview);
		Screens.waitFor(() -> grid.getChildCount() == 10, 30000);
		assertTrue(Screens.texts(tabs).contains("Bakery"));

		// Tile 9 is the last and tile 0 the first, so both ends of the grid are tried.
		unfollow(grid, 9);
		Screens.waitFor(() -> grid.getChildCount() == 9, 30000);
		unfollow(grid, 0);
		Screens.waitFor(() -> grid.getChildCount() == 8, 30000);
		assertEquals(tabs.getString(R.string.cancel_focus_succeed), ShadowToast.getTextOfLatestToast());
		JSONObject left = new JSONObject(Seller.get("/buc/shop/listFollowShops/" + visitor.uid()));
		// The server's list confirms that exactly eight follows remain after the two removals.
		assertEquals(8, left.getJSONArray("data").length());
	}

	@Test
	public void noFollowedShops() throws Exception {
		TestServer.url();
		Seller.register("nobody").saveLogin();
		Activity tabs = Screens.start(VisiterTabActivity.class);
		tab(tabs, 1);
		// With no followed shops, the tab shows a toast and the grid stays empty.
		Screens.waitFor(() -> tabs.getString(R.string.no_focus_shops).equals(ShadowToast.getTextOfLatestToast()), 30000);
		assertEquals(0, ((ViewGroup) tabs.findViewById(R.id.focus_drag_gridview)).getChildCount());
	}

	@Test
	public void shopPhotoOpenedLargeAndSaved() throws Exception {
		TestServer.url();
		System.setProperty("bc.location.lat", "45.7");
		System.setProperty("bc.location.lng", "126.6");
		Seller owner = Seller.register("Florist");
		String shopId = owner.addShop("Flowers");
		File png = SellerTabTest.image("flower.png");
		// The policy expires 600 seconds after now, counted in Unix seconds.
		String policy = UpYunUtils.makePolicy("/goods/flower.png", System.currentTimeMillis() / 1000 + 600, NetworkConstants.RC_UPYUN_DIR);
		// The returned rid is then stored as the shop's only image.
		String rid = UpYunUploader.upload(policy, UpYunUtils.sign(policy + "&" + NetworkConstants.RC_UPYUN_SECRET), NetworkConstants.RC_UPYUN_DIR, png.getPath());
		Seller.post("/buc/shop/update/" + shopId, "cuid", owner.uid(), "location_lat", "45.701", "location_lng", "126.6",
				"images", "[{\"rid\":\"" + rid + "\"}]");

		Activity tabs = Screens.start(VisiterTabActivity.class);
		final ListView list = ((PullToRefreshListView) tabs.findViewById(R.id.nearby_shop_list)).getRefreshableView();
		Screens.waitFor(() -> list.getHeaderViewsCount() == 0 && list.getCount() == 1, 30000);
		list.performItemClick(list.getChildAt(0), 0, 0);
		final MobileDetailsActivity details = (MobileDetailsActivity) Screens.next(tabs);
		// The details screen shows one photo tile for the one stored image.
		Screens.waitFor(() -> details.photoGrid.getChildCount() == 1, 30000);
		details.photoGrid.performItemClick(details.photoGrid.getChildAt(0), 0, 0);
		Activity large = Screens.next(details);
		assertTrue(large instanceof TTBrowseLargeImgActivity);
		// "1/1" is the shown photo's position out of the total.
		assertEquals("1/1", ((TextView) large.findViewById(R.id.image_number)).getText().toString());
		// Pages are tagged with their index, and page 0 is the one shown first.
		final PorterDuffView page = (PorterDuffView) large.findViewById(R.id.myViewPager).findViewWithTag(0);
		Screens.waitFor(() -> page.getBitMapSrc() != null, 30000);
		// A width of 40 matches the file from SellerTabTest.image, so the uploaded picture is the
		// one loaded.
		assertEquals(40, page.getBitMapSrc().getWidth());

		large.findViewById(R.id.iv_save_btn_s).performClick();
		assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
		// Saving writes exactly one file into the photos folder; decoding it gives back the same
		// 40-pixel width.
		File[] saved = new File(ResourceModule.getPhotosPath()).listFiles();
		assertEquals(1, saved.length);
		assertEquals(40, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
	}
}
