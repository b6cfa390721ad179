package com.hs.business_circle.activity;

import android.app.Activity;

import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.Seller;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.util.MeipuUtils;

import org.json.JSONObject;

/**
 * Test support for the more menu's jobs: a logged-in seller whose shop (with goods and buyers'
 * orders) is on the stand-in, and the app run from its launcher to the main screen and "更多".
 */
final class MoreMenu {
	final Seller seller;
	final String shopId;
	final String goodsId;
	Activity main;

	/** A seller logged in on the device, with a shop (name, summary and phone when complete) and one goods. */
	MoreMenu(boolean completeShop) throws Exception {
		seller = Seller.register("Ann").saveLogin();
		shopId = seller.addShop("Ann tea");
		if (completeShop) {
			Seller.post("/buc/shop/update/" + shopId, "cuid", seller.uid(), "summary", "Fresh tea", "phone", "057112345");
		}
		goodsId = new JSONObject(Seller.post("/buc/goods/add", "shop_id", shopId, "name", "Green tea", "price", "5",
				"description", "leaves", "original_price", "6", "images", "[]", "property", "[]", "freight", "2"))
				.getString("id");
	}

	/** A buyer's order of the goods, placed through the stand-in's order form. */
	JSONObject order(String name, int quantity) throws Exception {
		return new JSONObject(Seller.post("/standin/order", "shop_id", shopId, "goods", goodsId + ":" + quantity,
				"c_name", name, "c_phone", "13800138000", "c_address", "1 Tea Road")).getJSONObject("data");
	}

	/** The stand-in's record of the buyer's order, found as the app's search finds it. */
	JSONObject stored(String name) throws Exception {
		return new JSONObject(Seller.post("/buc/order/search_order_app", "shop_id", shopId, "keyword", name).trim())
				.getJSONArray("data").getJSONObject(0);
	}

	/** Launches the app as a fresh process does and waits until the main screen has the shop. */
	Activity main() {
		MeipuUtils.IS_PUSH_FLAG = false;
		MeipuUtils.MY_FLAG = false;
		MeipuUtils.ORDER_NUM = 0;
		Activity home = Screens.start(HomeActivity.class);
		Screens.idle(1000);
		main = Screens.next(home);
		Screens.waitFor(() -> MeipuMainActivity.getInstace().getmShop() != null, 30000);
		Screens.idle(500);
		return main;
	}

	/** The main screen's "更多". */
	Activity more() {
		return click(main(), R.id.hearder_right_tv);
	}

	/** Clicks the view and returns the screen that the click started. */
	static Activity click(Activity on, int id) {
		on.findViewById(id).performClick();
		Screens.idle(0);
		return Screens.next(on);
	}
}
