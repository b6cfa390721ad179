/*
 * Runs an order search when Enter is pressed in the search field. A non-empty query toggles the
 * soft keyboard and searches within the shop held by the main screen.
 */
package com.hs.business_circle.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.meipu.MeipuMainActivity;

class SearchKeyListener2 implements View.OnKeyListener {

	final SearchActivity activity;

	SearchKeyListener2(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View arg0, int keyCode, KeyEvent event) {
		boolean handled = false;
		if ((android.view.KeyEvent.KEYCODE_ENTER == keyCode)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			String search_text = activity.searchEdit.getText().toString();
			if ((search_text != null) && (!"".equals(search_text))) {
				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(0,
								InputMethodManager.SHOW_FORCED);
				Shop shop = MeipuMainActivity.getInstace().getmShop();
				// With no current shop, the query is dropped, but the keyboard has already been
				// toggled.
				if (shop != null) {
					activity.searchOrders(search_text, shop.getId());
				}
			}
			// Every Enter key-down is consumed, even with an empty query or no shop, so the field
			// never receives it. Other keys and key-up events pass through.
			handled = true;
		}
		return handled;
	}
}
