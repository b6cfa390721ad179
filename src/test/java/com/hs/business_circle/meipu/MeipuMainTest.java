/*
 * Exercises MeipuMainActivity, its MeipuRightFragment goods list and the shop editing screens
 * against the server used by TestServer. setUp registers a fresh seller before each test. Tests
 * seed shops, goods, notices and orders through Seller.post, then open the main screen with
 * openMain. openMain saves the login, starts HomeActivity and waits until the shop, the list
 * adapter and the first load are ready. Tests then drive views and compare what is shown with what
 * the server returns. back() hands child results to their parent, pickFromGallery feeds images
 * through the menu and crop screen, and online() sets or clears the active network. Utills reads
 * back the cached shop, goods and failed-upload rows.
 */
package com.hs.business_circle.meipu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.Seller;
import com.hs.business_circle.activity.HomeActivity;
import com.hs.business_circle.activity.ImageSwitcherActivity;
import com.hs.business_circle.activity.LoginRegistActivity;
import com.hs.business_circle.activity.MyAddressActivity;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.upload.UpYunUploader;
import com.hs.business_circle.upload.UpYunUtils;
import com.hs.business_circle.util.MeipuUtils;
import com.hs.business_circle.util.Utills;
import com.hs.server.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

/** The main screen's shop profile and goods list, and the shop edits, from a logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class MeipuMainTest {
	/**
	 * Registered anew for every test in setUp. openMain saves its login again on each call, so a
	 * test can open the main screen twice.
	 */
	private Seller seller;

	@Before
	public void setUp() throws Exception {
		TestServer.url();
		// A device's storage path: the app tells local images from uploaded ones by it.
		ShadowEnvironment.setExternalStorageDirectory(
				Files.createDirectories(Files.createTempDirectory("dev").resolve("sdcard")));
		// The nickname "Ling" is the name expected for a shop created on first load.
		seller = Seller.register("Ling");
	}

	/** The profile shows the seller's shop, caches it, dials its phone and opens its address on the map page. */
	@Test
	public void profileShowsShopDialsAndOpensMap() throws Exception {
		String shop = seller.addShop("LingTea");
		// The shop is edited on the server before the app loads, so the profile must show these
		// values.
		Seller.post("/buc/shop/update/" + shop, "cuid", seller.uid(), "summary", "Fresh tea", "phone", "0755-1234",
				"address", "中山路12号");
		MeipuMainActivity main = openMain();
		assertEquals("LingTea", text(main, R.id.bottom_tv));
		assertEquals("Fresh tea", text(main, R.id.shop_msg));
		assertEquals("中山路12号", text(main, R.id.ad_msg));
		// readShop returns the shop the app cached on load.
		assertEquals(shop, Utills.readShop(main).getId());

		main.findViewById(R.id.phone_num).performClick();
		// Dialling asks for confirmation first. Only after the positive button does an ACTION_CALL
		// intent with a tel: URI start.
		button(DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0755-1234", call.getDataString());

		main.findViewById(R.id.ad_msg).performClick();
		Activity map = Screens.next(main);
		assertTrue(map instanceof MyAddressActivity);
		// The map URL is the constant followed by the address percent-encoded as UTF-8, then
		// "&c=1".
		assertTrue(shadowOf((WebView) map.findViewById(R.id.my_web)).getLastLoadedUrl()
				.startsWith(NetworkConstants.BaiduIndexUrl + "%E4%B8%AD%E5%B1%B1%E8%B7%AF12%E5%8F%B7&c=1"));
	}

	/** A seller without a shop (getByCuid 201) gets one created under the nickname on first load. */
	@Test
	public void newSellerGetsShopCreatedOnFirstLoad() throws Exception {
		MeipuMainActivity main = openMain();
		assertEquals("Ling", text(main, R.id.bottom_tv));
		// getByCuid lists the seller's shops under "data". The one created on load is element 0.
		JSONObject onServer = new JSONObject(Seller.get("/buc/shop/getByCuid/" + seller.uid())).getJSONArray("data")
				.getJSONObject(0);
		assertEquals("Ling", onServer.getString("name"));
		assertEquals(onServer.getString("id"), main.getmShop().getId());
		assertEquals(onServer.getString("id"), Utills.readShop(main).getId());
	}

	/** First page, notice row, pending orders, the next page on scrolling to the end, pull to refresh. */
	@Test
	public void goodsListPagesRefreshesAndCountsOrders() throws Exception {
		String shop = seller.addShop("LingTea");
		String first = null;
		// Twelve goods are added, Tea 1 first. first keeps Tea 1's id for the order below.
		for (int i = 1; i <= 12; i++) {
			String id = goods(shop, "Tea " + i, null);
			first = first == null ? id : first;
		}
		Seller.post("/buc/goods/addNotice/", "shop_id", shop, "content", "Tea week");
		Seller.post("/standin/order", "shop_id", shop, "goods", first + ":1", "c_name", "Bo", "c_phone", "13800000000",
				"c_address", "Beijing");
		MeipuMainActivity main = openMain();
		MeipuRightFragment right = main.rightFragment;
		// The first page holds 10 goods, newest first, so Tea 12 leads and Tea 1 and Tea 2 are not
		// yet loaded.
		assertEquals(10, right.goodsList.size());
		assertEquals("Tea 12", name(right.goodsList.get(0)));
		assertEquals("Tea week", right.tv_first_content.getText().toString());
		// MeipuUtils.ORDER_NUM is a static count of pending orders; exactly one order was posted.
		assertEquals(1, MeipuUtils.ORDER_NUM);

		ListView list = right.mListView;
		// Selecting the last row triggers the next page. The list then holds 12 goods, with Tea 1
		// at index 11.
		list.setSelection(list.getCount() - 1);
		Screens.waitFor(() -> right.goodsList.size() == 12, 30000);
		assertEquals("Tea 1", name(right.goodsList.get(11)));

		// Tea 13 is added after the list loaded. Only a pull-down refresh from the top shows it,
		// and that refresh brings the list back to one page of 10.
		goods(shop, "Tea 13", null);
		list.setSelection(0);
		Screens.idle(100);
		pullDown(list);
		Screens.waitFor(() -> "Tea 13".equals(name(right.goodsList.get(0))), 30000);
		assertEquals(10, right.goodsList.size());
	}

	/** Goods published offline stay as a row, kept over a restart, and are uploaded by its retry button. */
	@Test
	public void failedUploadStaysAsRowAndIsRetried() throws Exception {
		String shop = seller.addShop("LingTea");
		MeipuMainActivity main = openMain();
		main.findViewById(R.id.add_goods).performClick();
		Activity create = Screens.next(main);
		create.findViewById(R.id.takephoto_layouts).performClick();
		// An 800x400 green image is picked from the gallery and cropped as the cover.
		pickFromGallery(create, image("oolong.jpg", 0xff00aa00, 800, 400));
		((EditText) create.findViewById(R.id.product_title_tv)).setText("Oolong");
		((EditText) create.findViewById(R.id.now_price).findViewById(R.id.editText)).setText("30");
		((EditText) ((ViewGroup) create.findViewById(R.id.left_ll_layout)).getChildAt(0).findViewById(R.id.editText))
				.setText("5");
		// Going offline before publishing makes the upload fail. The create screen still finishes,
		// and one failed row appears in linelaLayout.
		online(false);
		create.findViewById(R.id.product_right_tv).performClick();
		Screens.idle(2000);
		assertTrue(create.isFinishing());
		assertEquals(1, main.rightFragment.linelaLayout.getChildCount());

		MeipuMainActivity again = openMain();
		ViewGroup rows = again.rightFragment.linelaLayout;
		assertEquals(1, rows.getChildCount());
		// The retry only succeeds once online again. The row's removal marks the upload as done.
		online(true);
		rows.getChildAt(0).findViewById(R.id.fail_goods_refresh).performClick();
		Screens.waitFor(() -> rows.getChildCount() == 0, 30000);
		JSONObject added = new JSONObject(Seller.get("/buc/goods/getByShopId/" + shop)).getJSONArray("data").getJSONObject(0);
		assertEquals("Oolong", added.getString("name"));
		// The cached "failview" list must be empty after the retry, so the row does not come back
		// on the next start.
		assertEquals(0, ((List<?>) Utills.readObj(again, "failview")).size());
	}

	/** A new cover from the gallery, cropped and uploaded, and a new name, on the profile and the server. */
	@Test
	public void coverAndNameChangeOnProfileAndServer() throws Exception {
		MeipuMainActivity main = openMain();
		main.findViewById(R.id.edit_im).performClick();
		Activity edit = Screens.next(main);
		edit.findViewById(R.id.takephoto_layout).performClick();
		// An 800x400 red image becomes the new cover.
		pickFromGallery(edit, image("front.png", 0xffff0000, 800, 400));
		((EditText) edit.findViewById(R.id.more_question_detail_et)).setText("LingHouse");
		edit.findViewById(R.id.suggest_right_tv).performClick();
		// The edit screen finishes only after the server replied. back() then hands its result to
		// the main screen so it refreshes.
		Screens.waitFor(edit::isFinishing, 30000);
		back(main, edit);

		assertEquals("LingHouse", text(main, R.id.bottom_tv));
		JSONObject onServer = serverShop();
		assertEquals("LingHouse", onServer.getString("name"));
		String cover = onServer.getString("cover");
		assertEquals(cover, main.getmShop().getCover());
		// The server records the cover's height as 320, not the 400 of the source image.
		assertEquals("320", onServer.getJSONArray("images").getJSONObject(0).getString("h"));
		ImageView shown = (ImageView) main.findViewById(R.id.image_iv);
		Screens.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable, 30000);
		// ORing with 0x0f0f0f clears JPEG noise in the low four bits of each channel, so pure red
		// 0xffff0000 becomes 0xffff0f0f.
		assertEquals(0xffff0f0f, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(2, 2) | 0x0f0f0f);
	}

	/** The description. */
	@Test
	public void descriptionChangesOnProfileAndServer() throws Exception {
		MeipuMainActivity main = openMain();
		main.findViewById(R.id.edit_msg).performClick();
		Activity desc = Screens.next(main);
		((EditText) desc.findViewById(R.id.more_question_detail_et)).setText("Fresh tea daily");
		desc.findViewById(R.id.suggest_right_tv).performClick();
		// Idles 2000 ms, then waits for the screen to finish after the save reply.
		Screens.idle(2000);
		Screens.waitFor(desc::isFinishing, 30000);
		back(main, desc);
		assertEquals("Fresh tea daily", text(main, R.id.shop_msg));
		assertEquals("Fresh tea daily", serverShop().getString("summary"));
	}

	/** Address and phone. */
	@Test
	public void addressAndPhoneChangeOnProfileAndServer() throws Exception {
		MeipuMainActivity main = openMain();
		main.findViewById(R.id.edit_address_msg).performClick();
		Activity contact = Screens.next(main);
		((EditText) contact.findViewById(R.id.more_question_detail_et)).setText("中山路12号");
		((EditText) contact.findViewById(R.id.more_question_detail_et2)).setText("0755-1234");
		contact.findViewById(R.id.suggest_right_tv).performClick();
		Screens.idle(2000);
		Screens.waitFor(contact::isFinishing, 30000);
		back(main, contact);
		assertEquals("中山路12号", text(main, R.id.ad_msg));
		assertEquals("0755-1234", text(main, R.id.phone_num));
		JSONObject onServer = serverShop();
		assertEquals("中山路12号", onServer.getString("address"));
		assertEquals("0755-1234", onServer.getString("phone"));
	}

	/** The notice row opens the notice editor to add, edit and delete the promotion notice. */
	@Test
	public void noticeAddedEditedAndDeleted() throws Exception {
		String shop = seller.addShop("LingTea");
		goods(shop, "Green tea", null);
		MeipuMainActivity main = openMain();
		MeipuRightFragment right = main.rightFragment;

		Activity add = openNotice(right);
		((EditText) add.findViewById(R.id.et_add_des_adverts)).setText("Half price");
		add.findViewById(R.id.et_end_time).performClick();
		Calendar end = Calendar.getInstance();
		// The end date is set five days ahead in the date picker and confirmed with the positive
		// button.
		end.add(Calendar.DAY_OF_MONTH, 5);
		((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(end.get(Calendar.YEAR),
				end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
		button(DialogInterface.BUTTON_POSITIVE);
		saveNotice(add);
		assertEquals("Half price", right.tv_first_content.getText().toString());
		// The shown end time ends with the day of the month followed by "日".
		assertTrue(right.tv_end_time.getText().toString().endsWith(end.get(Calendar.DAY_OF_MONTH) + "日"));
		JSONObject notice = notice(shop);
		assertEquals("Half price", notice.getString("content"));
		// Calendar.MONTH is 0-based and the server's month has no zero padding, so the prefix for
		// a March date is year + "-3".
		assertTrue(notice.getString("etime").startsWith(end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1)));

		Activity edit = openNotice(right);
		((EditText) edit.findViewById(R.id.et_add_des_adverts)).setText("Half price all month");
		saveNotice(edit);
		assertEquals("Half price all month", right.tv_first_content.getText().toString());
		assertEquals("Half price all month", notice(shop).getString("content"));

		Activity delete = openNotice(right);
		delete.findViewById(R.id.tv_delete_adverts).performClick();
		// Deleting asks for confirmation. Afterwards the add button shows, the notice row hides,
		// and the server has no notice.
		button(DialogInterface.BUTTON_POSITIVE);
		Screens.waitFor(delete::isFinishing, 30000);
		Screens.idle(0);
		assertEquals(View.VISIBLE, right.tv_add_adverts.getVisibility());
		assertEquals(View.GONE, right.rl_display_advdrts.getVisibility());
		assertEquals(null, notice(shop));
	}

	/** A goods' extra image opens in the image viewer, loaded from the image server. */
	@Test
	public void goodsImageOpensInViewer() throws Exception {
		String shop = seller.addShop("LingTea");
		// Two uploads: a 640x640 red cover and a 320x480 blue extra image captioned "Leaves".
		String cover = upload(image("c.jpg", 0xffff0000, 640, 640)), leaf = upload(image("l.jpg", 0xff0000ff, 320, 480));
		goods(shop, "Green tea", "[{\"rid\":\"" + cover + "\",\"w\":640,\"h\":640},{\"rid\":\"" + leaf
				+ "\",\"summary\":\"Leaves\",\"w\":320,\"h\":480}]");
		MeipuMainActivity main = openMain();
		View pic = ((ViewGroup) main.rightFragment.mListView.getChildAt(2).findViewById(R.id.ll_myAdd_pic)).getChildAt(0);
		pic.performClick();
		Activity viewer = Screens.next(main);
		assertTrue(viewer instanceof ImageSwitcherActivity);
		assertTrue(Screens.texts(viewer).contains("Leaves"));
		ImageView photo = (ImageView) viewer.findViewById(R.id.imageView);
		Screens.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable, 30000);
		Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		// A width of 320 shows the viewer loaded the extra image, not the cover. The masked pixel
		// confirms it is blue.
		assertEquals(320, shown.getWidth());
		assertEquals(0xff0f0fff, shown.getPixel(2, 2) | 0x0f0f0f);
	}

	/** Offline (no active network) the profile and the list come from the cache; the server's newer goods stay unseen. */
	@Test
	public void offlineShowsCachedShopAndGoods() throws Exception {
		String shop = seller.addShop("LingTea");
		goods(shop, "Green tea", null);
		// The first open caches Green tea. Black tea is then added on the server, but the offline
		// second open must show only the cached list.
		openMain();
		goods(shop, "Black tea", null);
		online(false);
		MeipuMainActivity main = openMain();
		assertEquals("LingTea", text(main, R.id.bottom_tv));
		assertEquals(1, main.rightFragment.goodsList.size());
		assertEquals("Green tea", name(main.rightFragment.goodsList.get(0)));
	}

	/** A goods reply without count_order (here for a shop the server does not know) falls back to the cached list. */
	@Test
	public void replyWithoutCountOrderFallsBackToCache() throws Exception {
		String shop = seller.addShop("LingTea");
		goods(shop, "Green tea", null);
		MeipuMainActivity main = openMain();
		Shop gone = new Shop();
		// Shop id "0" is unknown to the server, so the goods reply for it lacks count_order.
		gone.setId("0");
		main.setmShop(gone);
		main.updateGoods();
		Screens.idle(0);
		// isWaitting goes false once the load has finished, whether the data came from the server
		// or from the cache.
		Screens.waitFor(() -> !main.rightFragment.isWaitting, 30000);
		assertEquals(1, main.rightFragment.goodsList.size());
		assertEquals("Green tea", name(main.rightFragment.goodsList.get(0)));
		// The list was set up twice; its loading footer is still there once.
		assertEquals(1, main.rightFragment.mListView.getFooterViewsCount());
	}

	/** An expired session (code -2) logs the seller out to the login chooser. */
	@Test
	public void expiredSessionLogsOut() throws Exception {
		seller.addShop("LingTea");
		seller.saveLogin();
		// Expires this seller's session by its sid. The main screen's first request then finishes
		// it and opens the chooser.
		Seller.post("/standin/expire_sessions", "sid", seller.login.getString("sid"));
		Activity home = Screens.start(HomeActivity.class);
		Screens.idle(1000);
		MeipuMainActivity main = (MeipuMainActivity) Screens.next(home);
		Screens.waitFor(main::isFinishing, 30000);
		assertTrue(Screens.next(main) instanceof LoginRegistActivity);
		assertFalse(main.getSharedPreferences("login", 0).getBoolean("loginStatus", true));
		assertEquals("", BCApplication.getInstance().getSid());
	}

	private MeipuMainActivity openMain() {
		seller.saveLogin();
		Activity home = Screens.start(HomeActivity.class);
		Screens.idle(1000);
		MeipuMainActivity main = (MeipuMainActivity) Screens.next(home);
		MeipuRightFragment right = main.rightFragment;
		// Ready means three things: the shop is known, the list adapter exists and the first goods
		// load has finished.
		Screens.waitFor(() -> main.getmShop() != null && right.adapter != null && !right.isWaitting, 30000);
		return main;
	}

	private JSONObject serverShop() throws Exception {
		return new JSONObject(Seller.get("/buc/shop/getByCuid/" + seller.uid())).getJSONArray("data").getJSONObject(0);
	}

	private static JSONObject notice(String shop) throws Exception {
		// optJSONObject gives null when the shop has no notice, which is what the delete check
		// relies on.
		return new JSONObject(Seller.get("/buc/goods/getByShopIdAndTimeline/" + shop)).optJSONObject("notice");
	}

	private static String goods(String shop, String name, String images) throws Exception {
		// Every goods item costs 12. A null images argument becomes an empty JSON array.
		return new JSONObject(Seller.post("/buc/goods/add", "shop_id", shop, "name", name, "price", "12", "images",
				images == null ? "[]" : images)).getString("id");
	}

	private static String name(Object goods) {
		return ((Goods) goods).getName();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Activity openNotice(MeipuRightFragment right) {
		// Row 0 of the goods list is the notice row, so clicking it opens the notice editor.
		right.mListView.performItemClick(right.mListView.getChildAt(0), 0, 0);
		return Screens.next(right.getActivity());
	}

	private static void saveNotice(Activity notice) {
		notice.findViewById(R.id.suggest_right_tv).performClick();
		Screens.waitFor(notice::isFinishing, 30000);
		Screens.idle(0);
	}

	/** Hands the finished child's result back to the screen that started it. */
	private static void back(Activity parent, Activity child) {
		// The child's start intent is passed back so the parent can match the result to its
		// request.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		Screens.idle(0);
	}

	private static void button(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		Screens.idle(0);
	}

	/** Chooses "from the gallery" in the open image menu, returns the image, and confirms the crop screen. */
	private static void pickFromGallery(Activity screen, File image) {
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
		// Item 2 of the image menu is the gallery choice.
		shadowOf(menu).performItemClick(2);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The result carries the file's URI as its data, as a gallery pick would.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		Screens.idle(0);
		Activity crop = Screens.next(screen);
		// Confirms the crop screen, then hands its result back to the screen that opened it.
		crop.findViewById(R.id.suggest_right_tv).performClick();
		back(screen, crop);
	}

	private static File image(String name, int color, int w, int h) throws Exception {
		// Images are written under the external storage directory that setUp set, so the app
		// treats them as device files.
		File file = new File(Environment.getExternalStorageDirectory(), name);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Uploads an image to the image server as the app does; returns its key. */
	private static String upload(File image) throws Exception {
		String policy = UpYunUtils.makePolicy("/goods/" + image.getName(), System.currentTimeMillis() / 1000 + 600,
				NetworkConstants.RC_UPYUN_DIR);
		// The signature covers the policy, an "&" and the secret constant, in that order.
		return UpYunUploader.upload(policy, UpYunUtils.sign(policy + "&" + NetworkConstants.RC_UPYUN_SECRET),
				NetworkConstants.RC_UPYUN_DIR, image.getPath());
	}

	private static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means offline. Otherwise a connected Wi-Fi network is reported.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Drags the list down from its top, past the refresh threshold, and lets go. */
	private static void pullDown(ListView list) {
		// All events share timestamp t. The drag goes down at y=5, moves 20 times from y=25 to
		// y=405 in steps of 20, and lifts at 405, a 400-pixel pull.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5, 0));
		for (int y = 25; y <= 405; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 405, 0));
	}
}
