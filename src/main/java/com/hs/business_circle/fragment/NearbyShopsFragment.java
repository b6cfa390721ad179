/*
 * Shows shops near the device's current location in a pull-to-refresh list. onCreate builds the
 * LocationHelper with this fragment as its callback, plus the spinner animation and the loading
 * row. onViewCreated adds the loading row as a list header, starts the spinner and binds
 * listeners. onActivityCreated starts location and sets the adapter. A location fix loads page 1,
 * which replaces the list, and ShopsResponseHandler takes the loading UI down. The package-visible
 * fields page, latitude, longitude, shopList, refreshButton and loadingView are shared with the
 * refresh, load-more, item-click and response helper classes.
 */
package com.hs.business_circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.adapter.ShopListAdapter;
import com.hs.business_circle.e.LocationCallback;
import com.hs.business_circle.e.LocationHelper;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.JsonUtils;
import com.hs.business_circle.util.TTAsyncHttp;
import com.hs.business_circle.widget.listviewrefesh.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyShopsFragment extends BaseFragment implements
		View.OnClickListener , LocationCallback {

	private final String logTag = "NearbyShopsFragment";

	private LocationHelper locationHelper;
	/**
	 * Handler bound to the looper of the thread that constructs the fragment; it is passed to
	 * LocationHelper in onCreate.
	 */
	private Handler handler = new Handler();
	private final int pageSize = 20;
	private final int radius = 100;
	/**
	 * Reset to 1 on create, on destroy and on a refresh-button tap; each pull-to-refresh
	 * increments it before requesting.
	 */
	int page; // 消费点数据页码

	private List shops;

	private ShopListAdapter adapter;

	/**
	 * Set by onLocationReceived; both stay 0.0 until the first fix, and pull-to-refresh sends
	 * whatever is stored.
	 */
	double latitude;
	double longitude;


	private TextView locationNameView;
	ImageView refreshButton;
	LinearLayout loadingView;
	private RotateAnimation refreshAnimation;
	PullToRefreshListView shopList;




	/**
	 * Sends an async GET to the getByLocation endpoint with every argument converted to a string
	 * parameter. The reply goes to ShopsResponseHandler, whose append flag decides whether rows
	 * are added or replace the list. Example: the first fix calls this with radius 100, page 1,
	 * size 20 and append false.
	 */
	final void loadShops(double lat, double lon, int radius, int page, int size, boolean append) {
		RequestParams params = new RequestParams();
		params.put("page", page + "");
		params.put("size", size + "");
		params.put("radius", radius + "");
		params.put("location_lat", lat + "");
		params.put("location_lng", lon + "");

		String shopUrl = NetworkConstants.BASEURL + "/buc/shop/getByLocation";

		TTAsyncHttp.get(activity, shopUrl, params,
				new ShopsResponseHandler(this, append));
	}

	/**
	 * Must run after onViewCreated has looked up refreshButton and shopList, because it attaches
	 * listeners to both.
	 */
	private void bindListeners() {
		refreshButton.setOnClickListener(this);

		shopList.setOnRefreshListener(new NearbyRefreshListener(this));

		shopList.setOnLastItemVisibleListener(new NearbyLoadMoreListener( this));

		shopList.setOnItemClickListener(new ShopItemClickListener(this));
	}

	/**
	 * Takes down every loading cue: calls k() on the list, removes the loading header added in
	 * onViewCreated, stops the spinner and re-enables the refresh button. The isAdded guard skips
	 * this view work when location or network callbacks arrive after the fragment has detached.
	 */
	final void finishLoading() {
		if (isAdded()) {
		shopList.k();
		((ListView) shopList.getRefreshableView())
				.removeHeaderView(loadingView);
		refreshButton.clearAnimation();
		refreshButton.setEnabled(true);
		}
	}

	@Override
	public void onLocationTimeout() {
		// On timeout the label shows the failure text and the loading UI is removed; no shop
		// request is made.
		if (isAdded()) {
		locationNameView.setText(""); 
		locationNameView.setText(getString(R.string.location_faild));
		finishLoading();
		}
	}
 
	
	@Override
	public void onLocationReceived(String name, double lat, double lon) {
		// Stops the helper once a fix arrives, keeps the coordinates for later pulls, and loads
		// page 1 with append false so the list is replaced. The page counter itself is not changed
		// here.
		if (isAdded()) {
		refreshButton.clearAnimation();
		this.latitude = lat;
		this.longitude = lon;
		locationHelper.stop();

		locationNameView.setText(""); 
		locationNameView.setText(name);
		loadShops(latitude, longitude, radius, 1, pageSize, false);
		}
	}

	/**
	 * Changes the adapter only for a success response whose data array parses to at least one
	 * shop. An empty array or a failure leaves the current rows in place. With append true the new
	 * shops go after the existing ones; with false they replace them.
	 */
	protected void handleShopsResponse(JSONObject responseJson, boolean append) {
		if (JsonUtils.isSuccess(responseJson)) {
			JSONArray shopJson = responseJson.optJSONArray("data");
			List newShops = JsonUtils.json2shops(shopJson);

			if (!newShops.isEmpty()) {
				if (append) {
					adapter.addShops(newShops);
				} else {
					adapter.setShops(newShops);
				}

				adapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Location is requested once the activity exists; the result comes back through
		// onLocationReceived or onLocationTimeout.
		locationHelper.start();
		adapter = new ShopListAdapter(activity, shops);
		shopList.setAdapter(adapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 200 with RESULT_OK, each path in the all_path extra is written to the
		// log; every result is then passed to the superclass.
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			ArrayList<String> allPaths = data.getStringArrayListExtra("all_path");
			if (allPaths != null) {
				for (String each: allPaths) {
					Log.e(logTag, each);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// The refresh button shows the loading text, restarts the spinner from its start, disables
		// itself until a response or timeout re-enables it, and restarts location. Resetting page
		// to 1 means the next pull requests page 2.
		switch (view.getId()) {
		case R.id.nearby_location_refesh:
			locationNameView.setText(""); 
			locationNameView.setText(getString(R.string.Loading_location));
			refreshButton.clearAnimation();
			refreshButton.startAnimation(refreshAnimation);
			refreshButton.setEnabled(false);
			locationHelper.start();
			page = 1;
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationHelper = new LocationHelper(BCApplication.getInstance(), handler);
		locationHelper.setListener(this);
		page = 1;
		refreshAnimation = (RotateAnimation) AnimationUtils.loadAnimation(
                BCApplication.getInstance(), R.anim.refesh_rotate);
		// Inflated once, with no parent, and reused: onViewCreated adds it as a list header and
		// finishLoading or a success response removes it.
		loadingView = (LinearLayout) LayoutInflater.from(
				BCApplication.getInstance()).inflate(R.layout.appdata_loadding_layout, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so no container applies the layout's root layout params.
		View rootView = LayoutInflater.from(BCApplication.getInstance()).inflate(
				R.layout.fragment_nearby_shops, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Stops location updates and resets page to 1 before the superclass teardown.
		locationHelper.stop();
		page = 1;
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setHeardView(view);// header view
		mHeardTitle.setText(getString(R.string.nearby_hearder_title));
		locationNameView = (TextView) view.findViewById(R.id.nearby_location_name);
		refreshButton = (ImageView) view.findViewById(R.id.nearby_location_refesh);
		shopList = (PullToRefreshListView) view
				.findViewById(R.id.nearby_shop_list);
		((ListView) shopList.getRefreshableView()).addHeaderView(loadingView) ;
		refreshButton.clearAnimation();
		refreshButton.startAnimation(refreshAnimation);
		// The button stays disabled until finishLoading or a successful shop response enables it
		// again.
		refreshButton.setEnabled(false);
		bindListeners();
	}


}
