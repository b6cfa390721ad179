/*
 * Exercises the seller side of the app. sellerTabs marks a saved login as a seller, starts the
 * visitor tabs and switches role into the seller tabs, from which tests open shop settings, field
 * editors, the map and the photo picker. Child screens return through back, which hands a finished
 * screen's result to its parent, and shopOf reads the stored shop from the server so each change
 * on screen is also checked in the backend. image and picked build a real PNG on disk and the
 * picker's result intent for it.
 */
package com.hs.business_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.Seller;
import com.hs.server.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The seller tabs reached through the more tab's role switch, shop settings, map, photos. */
@RunWith(RobolectricTestRunner.class)
public class SellerTabTest {

	/** A seller (as the chooser's register button marks one) opens the visitor tabs, then switches role. */
	static Activity sellerTabs(Seller s) {
		s.saveLogin();
		// Sets the seller flag in the login preferences before the visitor tabs start; commit
		// writes it at once, so the new activity can read it at launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putBoolean("seller", true).commit();
		Activity visitor = Screens.start(VisiterTabActivity.class);
		// Index 2 is the tab holding the role switch row.
		tab(visitor, 2);
		visitor.findViewById(R.id.more_switch_role_rl).performClick();
		Screens.idle(0);
		Activity tabs = Screens.next(visitor);
		assertTrue(tabs instanceof SellerTabActivity);
		tab(tabs, 0);
		return tabs;
	}

	/**
	 * Clicks the indicator child at the given index, then idles so the tab's content is in place
	 * before the caller looks up its views.
	 */
	static void tab(Activity tabs, int index) {
		((ViewGroup) tabs.findViewById(R.id.common_tab_indicate)).getChildAt(index).performClick();
		Screens.idle(0);
	}

	static void back(Activity to, Activity from) {
		// The child's own starting intent is passed as the request, with its recorded result code
		// and data, so the parent's onActivityResult runs as if the child had just returned.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		Screens.idle(0);
	}

	static JSONObject shopOf(Seller s) throws Exception {
		// Only the first shop in the data array is read.
		return new JSONObject(Seller.get("/buc/shop/getByCuid/" + s.uid())).getJSONArray("data").getJSONObject(0);
	}

	/** Types into a field editor and saves; returns whether the editor closed. */
	static boolean save(Activity edit, int field, String text) throws Exception {
		((EditText) edit.findViewById(field)).setText(text);
		edit.findViewById(R.id.hearder_right_btn).performClick();
		// Polls for up to 5 seconds: each idle runs posted work such as a server answer, and the
		// short sleep gives background threads time between idles.
		long end = System.currentTimeMillis() + 5000;
		while (!edit.isFinishing() && System.currentTimeMillis() < end) {
			Screens.idle(50);
			Thread.sleep(20);
		}
		// false means the editor stayed open, as it does when the input is refused.
		return edit.isFinishing();
	}

	@Test
	public void noShopThenCreateAndEditFields() throws Exception {
		TestServer.url();
		Seller s = Seller.register("Newbie");
		Activity tabs = sellerTabs(s);
		Screens.waitFor(() -> tabs.findViewById(R.id.shop_detail_no_shops_layout).isShown(), 30000);
		tabs.findViewById(R.id.shop_detail_create_shop_btn).performClick();
		MobileShopSettingActivity settings = (MobileShopSettingActivity) Screens.next(tabs);
		// the shop is created, then located where the location stand-in says
		Screens.waitFor(() -> settings.shop != null && "北京市东城区东长安街".equals(settings.shop.getAddress()), 30000);
		// The default shop name is the registered name followed by a fixed suffix.
		assertEquals("Newbie的店铺", shopOf(s).getString("name"));
		assertEquals(39.9087, shopOf(s).getDouble("location_lat"), 1e-9);

		settings.findViewById(R.id.modify_name_layout).performClick();
		Activity edit = Screens.next(settings);
		assertTrue(save(edit, R.id.name_et, "Tea House"));
		back(settings, edit);
		assertTrue(Screens.texts(settings).contains("Tea House"));

		// phone: digits, "," and ";" only
		settings.findViewById(R.id.phone_layout).performClick();
		edit = Screens.next(settings);
		// The hyphen is not a digit, comma or semicolon, so the editor refuses the text, stays
		// open and shows a toast.
		assertFalse(save(edit, R.id.phone_et, "0101-2"));
		assertEquals("电话号码只能包含数字和分号", ShadowToast.getTextOfLatestToast());
		// In the same editor, corrected text with both separators is accepted and stored exactly
		// as typed.
		assertTrue(save(edit, R.id.phone_et, "0101,0102;0103"));
		back(settings, edit);
		assertEquals("Tea House", shopOf(s).getString("name"));
		assertEquals("0101,0102;0103", shopOf(s).getString("phone"));

		// The back key finishes the settings screen; back then lets the seller tabs refresh and
		// show the new phone.
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		back(tabs, settings);
		assertTrue(Screens.texts(tabs).contains("0101,0102;0103"));
	}

	@Test
	public void shopLocationOnMap() throws Exception {
		TestServer.url();
		Seller s = Seller.register("Owner");
		s.addShop("Noodles");
		Activity tabs = sellerTabs(s);
		Screens.waitFor(() -> tabs.findViewById(R.id.hearder_right_btn).isShown(), 30000);
		tabs.findViewById(R.id.hearder_right_btn).performClick();
		Activity settings = Screens.next(tabs);
		// no address yet: the address row opens the map, which locates
		settings.findViewById(R.id.modify_password_layout).performClick();
		Activity map = Screens.next(settings);
		assertTrue(map instanceof TTChatMyLocationMapActivity);
		assertTrue(Screens.texts(map).contains("北京市东城区东长安街"));
		// Confirming on the map returns the place as a result; back delivers it, and the settings
		// screen saves it to the shop.
		map.findViewById(R.id.hearder_right_btn).performClick();
		back(settings, map);
		Screens.waitFor(() -> Screens.texts(settings).contains("北京市东城区东长安街"), 30000);
		assertEquals("北京市东城区东长安街", shopOf(s).getString("address"));
		assertEquals(116.3975, shopOf(s).getDouble("location_lng"), 1e-9);
	}

	@Test
	public void shopPhotosPickedAndUploaded() throws Exception {
		TestServer.url();
		Seller s = Seller.register("Painter");
		s.addShop("Gallery");
		Activity tabs = sellerTabs(s);
		Screens.waitFor(() -> tabs.findViewById(R.id.hearder_right_btn).isShown(), 30000);
		tabs.findViewById(R.id.hearder_right_btn).performClick();
		MobileShopSettingActivity settings = (MobileShopSettingActivity) Screens.next(tabs);

		// no photos yet: the picker opens
		settings.findViewById(R.id.check_photo_layout).performClick();
		// The picker is started for a result, so its intent is read from the shadow's record of
		// started-for-result activities rather than taken with Screens.next.
		Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(CustomGalleryActivity.class.getName(),
				settings.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
		// One picked file makes one upload; photoUrls then holds the rid the server stored,
		// checked against the shop's first image.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, picked(image("a.png")));
		Screens.waitFor(() -> settings.photoUrls.size() == 1, 30000);
		String first = shopOf(s).getJSONArray("images").getJSONObject(0).getString("rid");
		assertEquals(first, settings.photoUrls.get(0));
		// Fetching /img plus the rid returns 200, so the uploaded file is actually served.
		assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(TestServer.url() + "/img" + first).openConnection()).getResponseCode());

		// with photos: the add/delete screen, where one more is added
		settings.findViewById(R.id.check_photo_layout).performClick();
		Activity photos = Screens.next(settings);
		assertTrue(photos instanceof MobileAddOrDeletePhotoActivity);
		// first_layout starts the picker again; picking b.png and saving gives the shop two
		// images.
		photos.findViewById(R.id.first_layout).performClick();
		pick = shadowOf(photos).getNextStartedActivityForResult().intent;
		shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, picked(image("b.png")));
		photos.findViewById(R.id.hearder_right_btn).performClick();
		back(settings, photos);
		Screens.waitFor(() -> settings.photoUrls.size() == 2, 30000);
		assertEquals(2, shopOf(s).getJSONArray("images").length());
	}

	static File image(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// 40 by 30 pixels in one opaque colour; other tests check the width 40 to prove that this
		// file came through.
		Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bm.eraseColor(0xffcc3300);
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG is lossless, so the quality argument has no effect.
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	static Intent picked(File f) {
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(f.getPath());
		// all_path is the extra that carries the chosen file paths; here it holds one entry.
		return new Intent().putStringArrayListExtra("all_path", paths);
	}
}
