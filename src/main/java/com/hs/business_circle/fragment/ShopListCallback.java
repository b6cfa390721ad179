/*
 * Handles a shop-list HTTP response for FocusDragItemFragment. All three failure overloads
 * delegate to onLoadFailed. On success the progress dialog is dismissed first. A success response
 * then has its data array converted to shops and passed to buildPages with the append flag, while
 * a no-focus response shows a toast instead.
 */
package com.hs.business_circle.fragment;

import com.hs.business_circle.R;
import com.hs.business_circle.dialog.DialogHelper;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.util.JsonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ShopListCallback extends JsonHttpResponseHandler {
	final FocusDragItemFragment shopFragment;
	/**
	 * Passed unchanged to buildPages with each successful result.
	 */
	private final boolean append;

	ShopListCallback(FocusDragItemFragment shopFragment, boolean append) {
		this.shopFragment = shopFragment;
		this.append = append;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		shopFragment.onLoadFailed();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		shopFragment.onLoadFailed();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		shopFragment.onLoadFailed();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		// Dismissed before the isAdded check, so the dialog closes even when the fragment is no
		// longer added.
		DialogHelper.dismissDialog(shopFragment.progressDialog);
		if (shopFragment.isAdded() && JsonUtils.isSuccess(response)) {
			List<Shop> shops = JsonUtils.json2shops(response
					.optJSONArray("data"));
			// A null list from json2shops leaves the grid as it is.
			if (shops != null) {
				shopFragment.buildPages(shops, append);
			}
		} else if (shopFragment.isAdded() && JsonUtils.isNoFocus(response)) {
			shopFragment.toast(R.string.no_focus_shops);
		}
	}
}
