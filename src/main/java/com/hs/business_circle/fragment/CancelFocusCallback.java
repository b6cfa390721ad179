/*
 * Handles the HTTP reply to a cancel-focus request for one shop shown in FocusDragItemFragment.
 * Both failure overloads and a JSON reply that is not a success dismiss the fragment's progress
 * dialog and show the failure toast. A success reply shows the success toast and removes the shop
 * from the grid. Each branch checks isAdded before touching the fragment.
 */
package com.hs.business_circle.fragment;

import com.hs.business_circle.R;
import com.hs.business_circle.dialog.DialogHelper;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.util.JsonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class CancelFocusCallback extends JsonHttpResponseHandler {
	final FocusDragItemFragment shopFragment;
	/**
	 * The shop this request concerns, handed to removeShopFromGrid on success.
	 */
	private final Shop shop;

	CancelFocusCallback(FocusDragItemFragment shopFragment, Shop shop) {
		this.shopFragment = shopFragment;
		this.shop = shop;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		if (shopFragment.isAdded()) {
			DialogHelper.dismissDialog(shopFragment.progressDialog);
			shopFragment.toast(R.string.cancel_focus_faild);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		if (shopFragment.isAdded()) {
			DialogHelper.dismissDialog(shopFragment.progressDialog);
			shopFragment.toast(R.string.cancel_focus_faild);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		if (shopFragment.isAdded()) {
			DialogHelper.dismissDialog(shopFragment.progressDialog);
			if (JsonUtils.isSuccess(response)) {
				if (shopFragment.isAdded()) {
					shopFragment.toast(R.string.cancel_focus_succeed);
					shopFragment.removeShopFromGrid(shop);
				}
			} else if (shopFragment.isAdded()) {
				shopFragment.toast(R.string.cancel_focus_faild);
			}
		}
	}
}
