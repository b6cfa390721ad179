/*
 * Handles the HTTP reply to a shop-details request for MobileDetailsActivity. Both failure
 * callbacks and any non-success reply show the same toast. The exception is a reply JsonUtils
 * marks as no-shop, which instead reveals noShopsLayout and removes the right button's background.
 * A successful reply passes its "data" array to handleShopResponse.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.Toast;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.util.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ShopDetailsResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	final MobileDetailsActivity activity;

	ShopDetailsResponseHandler(MobileDetailsActivity activity1) {
		activity = activity1;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Toast.makeText(BCApplication.getInstance(), R.string.get_shop_detail_info_faild, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(BCApplication.getInstance(), R.string.get_shop_detail_info_faild, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// A status other than 200 and a body that JsonUtils does not report as successful take the
		// same branch.
		if (statusCode != 200 || !JsonUtils.isSuccess(response)) {
			if (JsonUtils.isNoShop(response)) {
				activity.noShopsLayout.setVisibility(View.VISIBLE);
				activity.rightButton.setBackgroundDrawable(null);
			} else {
				Toast.makeText(BCApplication.getInstance(), R.string.get_shop_detail_info_faild, Toast.LENGTH_SHORT).show();
			}
		} else {
			// optJSONArray returns null when "data" is missing or is not an array, so
			// handleShopResponse can receive null.
			JSONArray array = response.optJSONArray("data");
			activity.handleShopResponse(array);
		}
	}
}
