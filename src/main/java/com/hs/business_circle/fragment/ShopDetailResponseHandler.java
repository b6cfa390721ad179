/*
 * Handles the shop-by-uid response. Failures swap the loading view for the no-network text and
 * show a toast. Success passes the data array to parseShop, and an error body flagged as no shop
 * shows the create-shop prompt. Views are touched only while the fragment is added.
 */
package com.hs.business_circle.fragment;

import android.view.View;

import com.hs.business_circle.R;
import com.hs.business_circle.util.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ShopDetailResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final ShopDetailFragment fragment;

    ShopDetailResponseHandler(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (fragment.isAdded()) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.noNetText.setVisibility(View.VISIBLE);
            fragment.toast(R.string.get_shop_detail_info_faild);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONObject errorResponse) {
        if (fragment.isAdded()) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.noNetText.setVisibility(View.VISIBLE);
            fragment.toast(R.string.get_shop_detail_info_faild);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // parseShop runs without an isAdded check here because it makes that check itself.
        if (statusCode == 200 && JsonUtils.isSuccess(response)) {
            JSONArray array = response.optJSONArray("data");
            fragment.parseShop(array);
        } else if (fragment.isAdded()) {
            // A no-shop reply shows the prompt with no toast; any other unsuccessful reply only
            // toasts.
            if (JsonUtils.isNoShop(response)) {
                fragment.noShopsLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.toast(R.string.get_shop_detail_info_faild);
            }
        }
    }
}
