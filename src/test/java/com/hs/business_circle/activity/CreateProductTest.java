/*
 * End-to-end tests of the goods editor against the test server. main() prepares each test: an
 * external storage folder with two gallery JPEGs and the Media provider registered as "media", a
 * newly registered seller with a shop and any named goods added over HTTP, the saved login, and
 * the main screen on its goods tab once the list shows those goods. The helpers then drive the
 * real screens: share popup, action menus, crop screen, freight popup and save button. Each test
 * checks the visible list rows as well as the goods JSON fetched back from the server.
 */
package com.hs.business_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.Seller;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.util.Utills;
import com.hs.server.TestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Goods with photos created, edited, recommended and deleted from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateProductTest {
	/**
	 * Each test gets a new folder that device() makes the external storage root.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The device's MediaStore: image rows (_id, path, folder id, folder), scan_file adds one. */
	public static class Media extends ContentProvider {
		/**
		 * Static, so the tests and the provider instance that Robolectric creates see the same
		 * rows; device() clears it, so each test starts with just the two gallery rows.
		 */
		static final List<String[]> images = new ArrayList<String[]>();

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Thumbnail queries get no cursor; every other media Uri gets the image table.
			if (uri.getPath().contains("thumbnails")) {
				return null;
			}
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_data", "bucket_id", "bucket_display_name" });
			for (String[] row : images) {
				// A Uri ending in "media" lists every row; one ending in an id lists only that
				// row, so .../images/media/1 gives the 800x600 DCIM photo.
				if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(row[0])) {
					c.addRow(row);
				}
			}
			return c;
		}

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// Ids continue from the row count: after the two gallery rows, the first call adds id
			// 3 in folder "Camera" (bucket 7) and returns its content Uri under EXTRA_STREAM.
			String id = String.valueOf(images.size() + 1);
			images.add(new String[] { id, path, "7", "Camera" });
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + id));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/**
	 * Set by main(); goods() reads shopId, and the refused-add test uses the seller's session id.
	 */
	Seller seller;
	String shopId;

	/** External storage under a folder named sdcard (the app uploads only such paths) with two photos. */
	static void device(File sd) throws Exception {
		ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, "media");
		Media.images.clear();
		// Row fields are id, file path, bucket id and bucket name; both photos share bucket 5, so
		// the picker shows one DCIM folder holding 2.
		Media.images.add(new String[] { "1", jpeg(new File(sd, "DCIM/a.jpg"), 800, 600), "5", "DCIM" });
		Media.images.add(new String[] { "2", jpeg(new File(sd, "DCIM/b.jpg"), 600, 800), "5", "DCIM" });
	}

	static String jpeg(File f, int w, int h) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Blank pixels are enough, because the tests check sizes and uploads, not image
			// content.
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		return f.getPath();
	}

	/** A logged-in seller's main screen (goods page), with goods of these names added beforehand. */
	MeipuMainActivity main(String... goods) throws Exception {
		TestServer.url();
		device(tmp.newFolder("sdcard"));
		seller = Seller.register("Ann");
		shopId = seller.addShop("Ann's");
		for (String name : goods) {
			// Goods are added directly on the server, each with one 640x320 image at
			// /goods/<name>.jpg and a stock of 5; the edit test later checks that this rid is
			// kept.
			Seller.post("/buc/goods/add", "shop_id", shopId, "name", name, "price", "12", "property", "[{\"num\":\"5\"}]",
					"images", "[{\"rid\":\"/goods/" + name + ".jpg\",\"summary\":\"\",\"w\":\"640\",\"h\":\"320\"}]");
		}
		// The login is saved before HomeActivity starts, so the launcher goes on to the main
		// screen rather than the guide.
		seller.saveLogin();
		Activity home = Screens.start(HomeActivity.class);
		Screens.idle(1000);
		final MeipuMainActivity main = (MeipuMainActivity) Screens.next(home);
		// The list loads off the main thread; waitFor keeps running the looper until the row count
		// equals the number of goods posted.
		Screens.waitFor(() -> rows(main).size() == goods.length, 30000);
		((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(1, false);
		Screens.idle(100);
		return main;
	}

	/** The goods on the stand-in. */
	JSONArray goods() {
		try {
			// Fetched anew on each call, so the waitFor lambdas see the server's current state.
			return new JSONObject(Seller.get("/buc/goods/getByShopId/" + shopId)).getJSONArray("data");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The names the goods list shows. */
	static List<String> rows(Activity main) {
		ListView list = (ListView) main.findViewById(R.id.my_fragment_lv);
		List<String> names = new ArrayList<String>();
		// Only children the ListView has laid out are read, and children without a shown text_tv1
		// are skipped, so header and non-goods rows do not count.
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			View name = list.getChildAt(i).findViewById(R.id.text_tv1);
			if (name != null && name.isShown()) {
				names.add(((TextView) name).getText().toString());
			}
		}
		return names;
	}

	/**
	 * Real-clock time of the last popup action; it is static, so it also spaces out popup() calls
	 * made by later tests in the same run.
	 */
	static long lastPopup;

	/** Taps a goods row, then the share popup's edit, recommend or delete. */
	static void popup(Activity main, int row, int action) throws InterruptedException {
		// The popup's actions ignore taps within 2 s (of the real clock) of the last one.
		Thread.sleep(Math.max(0, lastPopup + 2050 - System.currentTimeMillis()));
		ListView list = (ListView) main.findViewById(R.id.my_fragment_lv);
		// Goods rows sit two positions after the list's start, so row 0 is child and position 2.
		list.performItemClick(list.getChildAt(row + 2), row + 2, 0);
		// The popup is taken as the latest one the application showed, so it must belong to the
		// tap just made.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(action).performClick();
		// Stamped after the tap, so the next popup() sleeps until 2050 ms have passed, 50 ms
		// beyond the 2 s guard.
		lastPopup = System.currentTimeMillis();
		Screens.idle(0);
	}

	static ActivityController<CreateProductActivity> create(Activity from) {
		// Built from the intent the given screen started last; setup takes it through create,
		// start and resume.
		return Robolectric.buildActivity(CreateProductActivity.class, shadowOf(from).getNextStartedActivity()).setup();
	}

	/** Picks an item of the action menu shown last. */
	static void choose(String label) {
		// The action menu is a dialog whose list items are the label strings themselves, matched
		// exactly.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
		for (int i = 0; i < list.getCount(); i++) {
			if (label.equals(list.getItemAtPosition(i))) {
				// The click goes by position only, so no item view is needed.
				list.performItemClick(null, i, 0);
				Screens.idle(0);
				return;
			}
		}
		// Fails naming the label when the menu has no such item.
		throw new AssertionError(label);
	}

	/** The crop screen the create screen started: crops (square or 2:1) and hands back. */
	static void crop(CreateProductActivity create, boolean square) {
		// The crop screen must be the last thing the create screen started, so crop() has to
		// follow the camera or gallery result directly.
		Intent intent = shadowOf(create).getNextStartedActivity();
		Activity crop = Screens.start(intent);
		crop.findViewById(square ? R.id.crop_square : R.id.crop_wide).performClick();
		crop.findViewById(R.id.suggest_right_tv).performClick();
		// The confirm press must finish the crop screen; its RESULT_OK is then handed to the
		// create screen by hand, with no data intent.
		assertTrue(crop.isFinishing());
		shadowOf(create).receiveResult(intent, Activity.RESULT_OK, null);
	}

	/** Cover from the gallery's first photo, cropped 2:1. */
	static void galleryCover(CreateProductActivity create) {
		create.findViewById(R.id.takephoto_layouts).performClick();
		choose("从相册选择");
		Intent pick = shadowOf(create).getNextStartedActivity();
		// Answered with the Uri of Media row 1, the 800x600 DCIM photo.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		crop(create, false);
	}

	/**
	 * Price and stock share the same inner editText id, so each is reached through its container.
	 */
	static void type(Activity a, String name, String price, String stock) {
		((EditText) a.findViewById(R.id.product_title_tv)).setText(name);
		((EditText) a.findViewById(R.id.now_price).findViewById(R.id.editText)).setText(price);
		((EditText) a.findViewById(R.id.left_ll_layout).findViewById(R.id.editText)).setText(stock);
	}

	/** Sets the freight in the create screen's popup: a single fee, or a threshold and a fee. */
	static void freight(Activity create, boolean tiered, String first, String second) {
		create.findViewById(R.id.rl_transPrice).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The tiered option takes a threshold and a fee; the single option takes one fee.
		View option = d.findViewById(tiered ? R.id.noUnifiedFee : R.id.unifiedFee);
		option.findViewById(R.id.iv_select).performClick();
		((EditText) option.findViewById(R.id.et_frist)).setText(first);
		if (tiered) {
			((EditText) option.findViewById(R.id.et_second)).setText(second);
		}
		// With a missing amount the popup stays open, as the validation test checks.
		d.findViewById(R.id.pp_ok).performClick();
	}

	String save(Activity a) {
		// Reset first, so a null result means the save raised no toast, as in the valid case.
		ShadowToast.reset();
		a.findViewById(R.id.product_right_tv).performClick();
		Screens.idle(0);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void createGoodsWithCroppedCoverAndTwoPickedPhotos() throws Exception {
		MeipuMainActivity main = main();
		main.findViewById(R.id.add_goods).performClick();
		ActivityController<CreateProductActivity> controller = create(main);
		CreateProductActivity create = controller.get();

		// Cover: a camera shot, cropped square.
		create.findViewById(R.id.takephoto_layouts).performClick();
		choose("拍照");
		Intent camera = shadowOf(create).getNextStartedActivity();
		// The camera is asked to write to a content Uri; querying it through Media gives the file
		// path (column 1), where the test writes a 1000x700 JPEG in the camera's place.
		try (Cursor shot = create.getContentResolver().query((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
				null, null, null, null)) {
			shot.moveToFirst();
			jpeg(new File(shot.getString(1)), 1000, 700); // the camera writes its shot where it was asked
		}
		shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
		// A square crop, so the cover is saved at 640x640.
		crop(create, true);

		// Two more pictures from the multi-picker: folder, then two ticks and done.
		create.findViewById(R.id.add_more_pic).performClick();
		choose("从相册选择");
		Intent pickIntent = shadowOf(create).getNextStartedActivity();
		Activity pick = Screens.start(pickIntent);
		// Lets the picker find the create screen as its caller.
		shadowOf(pick).setCallingActivity(create.getComponentName());
		GridView folders = (GridView) pick.findViewById(R.id.gallery_class_gridview);
		// The folder grid shows DCIM with 2 photos and Camera with 1, that being the camera shot's
		// row.
		assertTrue(Screens.texts(pick).containsAll(java.util.Arrays.asList("DCIM", "2", "Camera", "1")));
		folders.performItemClick(folders.getChildAt(0), 0, 0);
		Intent gridIntent = shadowOf(pick).getNextStartedActivity();
		Activity grid = Screens.start(gridIntent);
		GridView images = (GridView) grid.findViewById(R.id.gridGallery);
		images.getChildAt(0).findViewById(R.id.image).performClick();
		images.getChildAt(1).findViewById(R.id.image).performClick();
		// The done button's label carries the number of ticked pictures, here 2.
		assertTrue(Screens.texts(grid).contains("完成(2)"));
		grid.findViewById(R.id.hearder_right_btn).performClick();
		// The grid's result goes to the picker by hand, which then finishes and restarts the
		// create screen.
		shadowOf(pick).receiveResult(gridIntent, Activity.RESULT_OK, null);
		assertTrue(pick.isFinishing());
		controller.newIntent(shadowOf(pick).getNextStartedActivity()); // CLEAR_TOP back to the create screen
		// Both picked photos appear as views under the cover.
		assertEquals(2, ((ViewGroup) create.findViewById(R.id.ll_add_pic_view)).getChildCount());

		type(create, "Tea cup", "12.5", "3");
		// Threshold 100 and fee 8, shown below as one freight line.
		freight(create, true, "100", "8");
		assertEquals("满100元免运费，不满收取8元", ((TextView) create.findViewById(R.id.transPrice)).getText());
		// Kept so the test can later check that this temporary file is removed after upload.
		String cover = create.photoPath;
		assertEquals(null, save(create));
		assertTrue(create.isFinishing());

		// Uploaded and added by the main screen's upload row, then listed from the stand-in.
		Screens.waitFor(() -> rows(main).contains("Tea cup"), 30000);
		JSONObject g = goods().getJSONObject(0);
		assertEquals("12.5", g.getString("price"));
		// Tiered freight is sent with an empty "freight" and the two amounts in freight1 and
		// freight2.
		assertEquals("{\"freight\":\"\",\"freight1\":\"100\",\"freight2\":\"8\"}", g.getJSONObject("freight").toString());
		JSONObject p = g.getJSONArray("goods_property").getJSONObject(0);
		assertEquals("3", p.getString("amount"));
		assertEquals("", p.getString("property_value"));
		JSONArray im = g.getJSONArray("images");
		// The cover plus the two picked photos.
		assertEquals(3, im.length());
		assertEquals("640", im.getJSONObject(0).get("w")); // the cover's size goes as strings
		assertEquals("640", im.getJSONObject(0).get("h"));
		assertEquals(800, im.getJSONObject(1).get("w")); // the pictures' sizes as numbers
		assertEquals(800, im.getJSONObject(2).get("h"));
		// Each of the three uploaded images can be fetched back from the server with more than 100
		// bytes.
		for (int i = 0; i < 3; i++) {
			assertTrue(Seller.get("/img" + im.getJSONObject(i).getString("rid")).length() > 100);
		}
		Screens.waitFor(() -> ((List) Utills.readObj(main, "failview")).isEmpty(), 30000); // the upload row goes
		Screens.waitFor(() -> !new File(cover).exists(), 30000); // the uploaded temporary files go
	}

	@Test
	public void editGoodsFromSharePopup() throws Exception {
		MeipuMainActivity main = main("Tea cup");
		popup(main, 0, R.id.ll_editView);
		CreateProductActivity edit = create(main).get();
		// The create screen opened from the popup shows the edit title and the current name.
		assertTrue(Screens.texts(edit).contains("编辑商品"));
		assertEquals("Tea cup", ((EditText) edit.findViewById(R.id.product_title_tv)).getText().toString());
		type(edit, "Tea mug", "15", "4");
		freight(edit, false, "10", null);
		assertEquals("统一收费10元", ((TextView) edit.findViewById(R.id.transPrice)).getText());
		save(edit);
		Screens.waitFor(() -> rows(main).contains("Tea mug"), 30000);
		JSONObject g = goods().getJSONObject(0);
		assertEquals("15", g.getString("price"));
		assertEquals("10", g.getJSONObject("freight").getString("freight"));
		assertEquals("4", g.getJSONArray("goods_property").getJSONObject(0).getString("amount"));
		// The edit keeps the image rid set when the goods were added.
		assertEquals("/goods/Tea cup.jpg", g.getJSONArray("images").getJSONObject(0).getString("rid"));
		assertTrue(edit.isFinishing());
	}

	@Test
	public void recommendAndUnrecommendFromSharePopup() throws Exception {
		MeipuMainActivity main = main("Tea cup");
		ListView list = (ListView) main.findViewById(R.id.my_fragment_lv);
		popup(main, 0, R.id.ll_recommend);
		Screens.waitFor(() -> list.findViewById(R.id.iv_recommend).isShown(), 30000); // the reloaded row's badge
		assertEquals("1", goods().getJSONObject(0).getString("recommend"));
		// The success toast uses its own view, so its text is read from mytoast_succ.
		assertEquals("已推荐", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.mytoast_succ)).getText());
		// The second popup() sleeps out the 2 s guard after the first.
		popup(main, 0, R.id.ll_recommend);
		Screens.waitFor(() -> !list.findViewById(R.id.iv_recommend).isShown(), 30000);
		assertEquals("0", goods().getJSONObject(0).getString("recommend"));
		assertEquals("已取消推荐", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.mytoast_succ)).getText());
	}

	@Test
	public void deleteFromSharePopupAndFromEditScreen() throws Exception {
		MeipuMainActivity main = main("Tea cup", "Tea pot");
		popup(main, 0, R.id.ll_deleteView);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
		// Waits for the server to hold one goods item after the delete is confirmed.
		Screens.waitFor(() -> goods().length() == 1, 30000);
		// The remaining row is compared with whichever goods item the server kept, so the result
		// does not depend on list order.
		Screens.waitFor(() -> rows(main).equals(java.util.Arrays.asList(goods().optJSONObject(0).optString("name"))), 30000);

		popup(main, 0, R.id.ll_editView);
		CreateProductActivity edit = create(main).get();
		edit.findViewById(R.id.delete_info_bt).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Deleting from the edit screen finishes it once the server has answered.
		Screens.waitFor(edit::isFinishing, 30000);
		assertEquals("删除成功！！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, goods().length());
		Screens.waitFor(() -> rows(main).isEmpty(), 30000);
	}

	@Test
	public void saveChecksCoverNamePriceStockAndSpecAndSendsNothingUntilValid() throws Exception {
		MeipuMainActivity main = main();
		main.findViewById(R.id.add_goods).performClick();
		CreateProductActivity create = create(main).get();
		// Each save below fails on the first empty or invalid field, in the order cover, name,
		// price, stock.
		assertEquals("请添加商品图片", save(create));
		galleryCover(create);
		assertEquals("请填写商品名称", save(create));
		type(create, "Tea cup", "", "");
		assertEquals("请填写商品现价", save(create));
		type(create, "Tea cup", "0", "");
		// A zero price is refused with the same message as an empty one.
		assertEquals("请填写商品现价", save(create));
		type(create, "Tea cup", "9", "");
		assertEquals("请填写商品库存", save(create));
		type(create, "Tea cup", "9", "0");
		// A zero stock gets its own message, unlike an empty stock.
		assertEquals("商品库存不能为0", save(create));

		// A spec column once shown must be filled.
		create.findViewById(R.id.tv_add_property).performClick();
		type(create, "Tea cup", "9", "4");
		// Once the spec column has been added, an empty spec blocks the save even with name, price
		// and stock filled.
		assertEquals("请填写商品规格", save(create));

		// Tiered freight needs both amounts; the popup stays open without them.
		freight(create, true, "100", "");
		assertEquals("请填写包邮限额", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.pp_dismiss).performClick();

		// Nothing was sent: the create screen is still open and the server holds no goods.
		assertFalse(create.isFinishing());
		assertEquals(0, goods().length());

		((EditText) create.findViewById(R.id.right_ll_layout).findViewById(R.id.editText)).setText("Red");
		// With the spec filled the save raises no toast and goes through.
		assertEquals(null, save(create));
		Screens.waitFor(() -> rows(main).contains("Tea cup"), 30000);
		JSONObject p = goods().getJSONObject(0).getJSONArray("goods_property").getJSONObject(0);
		assertEquals("4", p.getString("amount"));
		assertEquals("Red", p.getString("property_value"));
		// The gallery cover cropped 2:1 is sent with its height as the string "320".
		assertEquals("320", goods().getJSONObject(0).getJSONArray("images").getJSONObject(0).get("h"));
	}

	@Test
	public void refusedAddStaysAsRowToRetry() throws Exception {
		MeipuMainActivity main = main();
		// The session is expired on the server before the save, so the add is refused after the
		// create screen has finished.
		Seller.post("/standin/expire_sessions", "sid", seller.login.optString("sid"));
		main.findViewById(R.id.add_goods).performClick();
		CreateProductActivity create = create(main).get();
		galleryCover(create);
		type(create, "Tea cup", "9", "2");
		save(create);
		assertTrue(create.isFinishing());
		ListView list = (ListView) main.findViewById(R.id.my_fragment_lv);
		// The refused add stays in the list as a failed row with a retry view.
		Screens.waitFor(() -> list.findViewById(R.id.fail_on_fail) != null && list.findViewById(R.id.fail_on_fail).isShown(), 30000);
		assertTrue(list.findViewById(R.id.fail_goods_refresh).isShown());
		// The failed goods item is kept in the "failview" store with its name.
		assertEquals("Tea cup", ((com.hs.business_circle.entities.Goods) ((List) Utills.readObj(main, "failview")).get(0)).getName());
		assertEquals(0, goods().length());
	}

}
