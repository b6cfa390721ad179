/*
 * Receives the nearby-shop HTTP response for NearbyShopsFragment. Both failure callbacks log the
 * error and call finishLoading. Success does the same UI teardown inline when the fragment is
 * added, then passes the JSON and the append flag to handleShopsResponse.
 */
package com.hs.business_circle.fragment;

import android.util.Log;
import android.widget.ListView;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ShopsResponseHandler extends JsonHttpResponseHandler {
	/**
	 * Passed on as handleShopsResponse's append argument: true adds rows after the existing ones,
	 * false replaces them.
	 */
	private final boolean refresh;
	final NearbyShopsFragment fragment;

	ShopsResponseHandler(NearbyShopsFragment nearbyShopsFragment, boolean refresh) {
		this.fragment = nearbyShopsFragment;
		this.refresh = refresh;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String
	 responseString, Throwable throwable) {
		 Log.w("info", "get shop " + responseString + "\n" + (throwable
		 == null ? "" : throwable.toString()));
		fragment.finishLoading();
	 }

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable
	 throwable, JSONObject errorResponse) {
		 Log.w("info", "get shop "
		 + (throwable == null ? "" : throwable.getMessage()) + "\n"
		 + (errorResponse == null ? "" : errorResponse.toString()));
		fragment.finishLoading();
	 }

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject responseJson) {
		// View access and list updates are skipped for a detached fragment; the superclass call
		// below runs in either case.
		if (fragment.isAdded()) {
		fragment.shopList.k();
		((ListView) fragment.shopList.getRefreshableView())
				.removeHeaderView(fragment.loadingView);
		fragment.refreshButton.clearAnimation();
		fragment.refreshButton.setEnabled(true);
		fragment.handleShopsResponse(responseJson, refresh);
		}
		super.onSuccess(statusCode, headers, responseJson);
	}

}
