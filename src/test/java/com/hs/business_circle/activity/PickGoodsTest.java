/*
 * Drives the goods-picking flow from start to finish against the test server. pickGoods logs in a
 * seller whose shop has no goods, builds the main screen once and on each call walks main, More
 * menu and pick screen. search types a mobile and submits it, and listed reads back the goods the
 * main screen shows. The main screen is kept in a field, so a second pickGoods call in the same
 * test reuses it, and listed checks copied goods on that same screen.
 */
package com.hs.business_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.Seller;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.share.SharingTest;
import com.hs.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking goods from another seller, found by mobile, and copying them into the own shop. */
@RunWith(RobolectricTestRunner.class)
public class PickGoodsTest {
	/**
	 * Null until the first pickGoods call; later calls start again from this screen.
	 */
	Activity main;

	/** The pick goods screen, started as the More menu's hidden row starts it, for a seller without goods. */
	Activity pickGoods() throws Exception {
		// Only the first call registers and logs in; a repeat call just reopens the menu chain
		// from the existing main screen.
		if (main == null) {
			TestServer.url();
			Seller seller = Seller.register("picker");
			SharingTest.shopWithGoods(seller, "Fine tea");
			seller.saveLogin();
			main = SharingTest.mainScreen(false);
		}
		main.findViewById(R.id.hearder_right_tv).performClick();
		Activity more = Screens.next(main);
		more.findViewById(R.id.setting_pick_goods).performClick();
		return Screens.next(more);
	}

	/** Names of the goods in the main screen's list. */
	static String listed(Activity main) {
		ListView list = (ListView) main.findViewById(R.id.my_fragment_lv);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Rows that are not Goods add nothing; each name ends with a comma, so picking two
			// goods gives "Black tea,Oolong,".
			names.append(item instanceof Goods ? ((Goods) item).getName() + "," : "");
		}
		return names.toString();
	}

	static void search(Activity pick, String mobile) {
		((EditText) pick.findViewById(R.id.pick_search_et)).setText(mobile);
		pick.findViewById(R.id.pick_search).performClick();
	}

	@Test
	public void copyChosenGoodsIntoOwnShop() throws Exception {
		Seller supplier = Seller.register("supplier");
		SharingTest.shopWithGoods(supplier, "Wholesale", "Black tea", "White tea", "Oolong");
		Activity pick = pickGoods();
		assertTrue(pick instanceof PickGoodsActivity);
		search(pick, supplier.mobile);
		// The list screen opens only once the server answers the search, so the test waits for a
		// started activity before taking it.
		Screens.waitFor(() -> org.robolectric.Shadows.shadowOf(pick).peekNextStartedActivity() != null, 30000);
		Activity list = Screens.next(pick);
		assertTrue(list instanceof PickListActivity);
		assertTrue(Screens.texts(list).contains("Tea shop"));
		ListView goods = (ListView) list.findViewById(R.id.batch_share_list);
		assertEquals(3, goods.getCount());
		// Positions 0 and 2 choose the first and third goods and skip the middle one, which the
		// final check expects to be absent.
		goods.performItemClick(null, 0, 0);
		goods.performItemClick(null, 2, 2);
		list.findViewById(R.id.pick_search).performClick();
		Screens.idle(2000);
		// The list screen closes once the copy is sent; the main screen then refreshes on its own,
		// hence the second wait on listed.
		Screens.waitFor(list::isFinishing, 30000);
		Screens.waitFor(() -> listed(main).equals("Black tea,Oolong,"), 30000);
	}

	@Test
	public void unknownMobileAndSellerWithoutGoods() throws Exception {
		Activity pick = pickGoods();
		search(pick, Seller.newMobile());
		// A mobile that belongs to no seller keeps the user on the pick screen and shows the
		// none_num_ll panel instead of opening a list.
		View none = pick.findViewById(R.id.none_num_ll);
		Screens.waitFor(() -> none.getVisibility() == View.VISIBLE, 30000);

		Seller empty = Seller.register("empty");
		SharingTest.shopWithGoods(empty, "Nothing yet");
		Activity again = pickGoods();
		search(again, empty.mobile);
		Screens.waitFor(() -> org.robolectric.Shadows.shadowOf(again).peekNextStartedActivity() != null, 30000);
		Activity list = Screens.next(again);
		// For a seller whose shop has no goods, the list screen still opens but shows the empty
		// panel and hides the pick list.
		assertEquals(View.VISIBLE, list.findViewById(R.id.none_goods_ll).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.list_pick_ll).getVisibility());
	}
}
