/*
 * Edits one shop field, chosen by the "position" extra (1 name, 2 address, 3 slogan, 4 summary, 5
 * phone): only that field's layout is shown and it is prefilled from the passed Shop. For the
 * address, a map is set up when the shop already has positive coordinates. onLocationChanged
 * stores a single fix in the static currentLocation and then stops updates. Both initMap and each
 * fix post message 3 to updateHandler. Saving and closing are handled by the header button
 * listeners, and HttpUtilsForDetails reports to updateHandler.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.location.LocationManagerProxy;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapView;
import com.hs.business_circle.R;
import com.hs.business_circle.adapter.MapLocation;
import com.hs.business_circle.e.LocationListenerProxy;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.util.HttpUtilsForDetails;

public class MobileUpdateActivity extends MapActivity
		implements
		LocationListener {

	/** 头部控件. */
	private TextView leftButton;
	private TextView rightButton;
	private TextView titleText;

	/** 底部信息布局 */
	private LinearLayout bottomLayout;
	/** 定位按钮 */
	private Button locateButton;
	/** 我的位置视图 */
	View locationView;

	Drawable arrowDrawable;

	/** 地图监听器 */
	final ItemizedOverlay.OnFocusChangeListener mapListener = new MapItemTapListener(this);

	/** 地图视图 */
	MapView mapView;
	/**
	 * Set by onLocationChanged once a fix arrives; locating stays true from startLocating until a
	 * fix, or a null location, is delivered.
	 */
	boolean located;
	boolean locating;
	private LinearLayout nameLayout;
	private LinearLayout descLayout;
	private LinearLayout phoneLayout;
	private LinearLayout addressLayout;
	private LinearLayout bottomDescLayout;

	EditText nameEdit;
	EditText descEdit;
	EditText phoneEdit;
	EditText addressEdit;
	EditText bottomEdit;
	/**
	 * Taken from "position", defaulting to -1 when absent, in which case no field layout is made
	 * visible and the keyboard is still requested.
	 */
	int editType;
	Shop shop;
	UserPrivacy user;
	String savedText;

	GeoPoint point;
	double latitude;
	double longitude;

	HttpUtilsForDetails httpUtils;

	private LocationManagerProxy locationClient = null;
	private LocationListenerProxy loadingDialog = null;

	Handler updateHandler = new UpdateResultHandler(this);

	/**
	 * Static, so the value outlives this activity and is shared with any other code that reads it;
	 * it is replaced by both the stored shop coordinates and each new fix.
	 */
	public static MapLocation currentLocation;

	public void initMap() {
		// The location client is obtained only here, so startLocating requests nothing unless
		// initMap has run and stopLocating has not cleared the client since.
		locationClient = LocationManagerProxy.getInstance(this);
		locationView = View.inflate(this,
				R.layout.chat_mylocation_layout, null);
		// 显示地图
		mapView = (MapView) findViewById(R.id.mapView);

		// 我的位置气泡
		mapView.addView(locationView, new MapView.LayoutParams(
				-2, -2, null, 81));
		locationView.setVisibility(View.GONE);

		arrowDrawable = getResources().getDrawable(R.drawable.location_arrows);
		// Bounds are set to the intrinsic size because a Drawable draws nothing without bounds.
		arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(),
				arrowDrawable.getIntrinsicHeight());

		// 地图点击监听
		mapView.setOnTouchListener(new HideLocationPanelTouchListener(this));
		// Message 3 is posted right after setup; onLocationChanged posts the same message after a
		// fix.
		updateHandler.sendEmptyMessage(3);
	}

	public boolean startLocating() {
		// The flag is set even when no provider is found and no updates are requested.
		locating = true;
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE); // 粗略精度
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(false); // 取消花费

		if (locationClient != null) {
			String providerName = locationClient.getBestProvider(criteria, true);
			Log.i("info", "" + providerName);
			if (providerName != null) {
				// Updates at most every 600000 ms or every 1000 m, delivered to this activity's
				// LocationListener methods.
				locationClient.requestLocationUpdates(providerName, 600000L, 1000.0F, this);
			}
		}
		return true;
	}

	public void stopLocating() {
		if (locationClient != null) {
			locationClient.removeUpdates(this);
			// Setting the client to null makes later startLocating calls do nothing until initMap
			// runs again.
			locationClient = null;
		}
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_layout);

		locateButton = (Button) findViewById(R.id.location_image);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		Intent i = getIntent();

		user = (UserPrivacy) i.getSerializableExtra("user");
		shop = (Shop) i.getSerializableExtra("shop");
		editType = i.getIntExtra("position", -1);

		// 所有控件
		nameLayout = (LinearLayout) findViewById(R.id.name_layout);
		descLayout = (LinearLayout) findViewById(R.id.desc_layotu);
		phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
		addressLayout = (LinearLayout) findViewById(R.id.address_layotu);
		bottomDescLayout = (LinearLayout) findViewById(R.id.bottom_desc_layout);

		nameEdit = (EditText) findViewById(R.id.name_et);
		descEdit = (EditText) findViewById(R.id.desc_et);
		phoneEdit = (EditText) findViewById(R.id.phone_et);
		addressEdit = (EditText) findViewById(R.id.address_et);
		bottomEdit = (EditText) findViewById(R.id.bottom_et);

		// 加载文本
		titleText = (TextView) findViewById(R.id.hearder_mid_title);

		if (shop != null) {
			if (editType == 1) {
				titleText.setText("店铺名称");
				nameLayout.setVisibility(View.VISIBLE);
				if (shop.getName() != null
						&& !"".equals(shop.getName())
						&& !"null".equals(shop.getName())) {
					nameEdit.setText("" + shop.getName());
					// Puts the cursor after the prefilled text; each field branch does the same.
					nameEdit.setSelection(shop.getName().length());
				}

			} else if (editType == 2) {
				locateButton
						.setOnClickListener(new LocationPanelClickListener(this));
				titleText.setText("店铺地址");
				addressLayout.setVisibility(View.VISIBLE);
				if (shop.getAddress() != null && !"".equals(shop.getAddress())
						&& !"null".equals(shop.getAddress())) {
					addressEdit.setText("" + shop.getAddress());
					addressEdit.setSelection(shop.getAddress().length());
				}
				// Both coordinates must be strictly positive. Example: 39.9 and 116.4 show the
				// map, while 0 for either coordinate leaves the map and bottom layout hidden.
				if (shop.getLocation_lat() > 0 && shop.getLocation_lng() > 0) {
					currentLocation = new MapLocation();
					currentLocation.setLatitude(shop.getLocation_lat());
					currentLocation.setLongitude(shop.getLocation_lng());
					currentLocation.setAddress(shop.getAddress());
					bottomLayout.setVisibility(View.VISIBLE);
					initMap();
				}

			} else if (editType == 3) {

				titleText.setText("店铺口号");
				descLayout.setVisibility(View.VISIBLE);
				if (shop.getSlogan() != null && !"".equals(shop.getSlogan())
						&& !"null".equals(shop.getSlogan())) {
					descEdit.setText("" + shop.getSlogan());
					descEdit.setSelection(shop.getSlogan().length());
				}

			} else if (editType == 4) {

				titleText.setText("店铺介绍");
				bottomDescLayout.setVisibility(View.VISIBLE);
				if (shop.getSummary() != null && !"".equals(shop.getSummary())
						&& !"null".equals(shop.getSummary())) {
					bottomEdit.setText("" + shop.getSummary());
					bottomEdit.setSelection(shop.getSummary().length());
				}

			} else if (editType == 5) {
				titleText.setText("店铺电话");
				phoneLayout.setVisibility(View.VISIBLE);
				if (shop.getPhone() != null && !"".equals(shop.getPhone())
						&& !"null".equals(shop.getPhone())) {
					phoneEdit.setText("" + shop.getPhone());
					phoneEdit.setSelection(shop.getPhone().length());
				}

			}
			// 是否弹出键盘
			if (editType != 2) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			}
		}

		// Created after the intent is read, with updateHandler receiving the results.
		httpUtils = new HttpUtilsForDetails(this, updateHandler);
		leftButton = (TextView) findViewById(R.id.hearder_left_btn);
		rightButton = (TextView) findViewById(R.id.hearder_right_btn);

		// 保存按钮
		rightButton.setOnClickListener(new SaveFieldClickListener(this));
		// 关闭按钮
		leftButton.setOnClickListener(new CloseEditorClickListener(this));
		leftButton.setText("取消");
		rightButton.setText("保存");

		rightButton.setBackgroundDrawable(null);
	}

	

	@Override
	protected void onDestroy() {
		stopLocating();
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			Log.d("LocationMsg", "location:" + location);
			// Address and name come from the fix's extras under "desc" and "citycode"; updates are
			// stopped after this first fix.
			currentLocation = new MapLocation();
			currentLocation.setLatitude(location.getLatitude());
			currentLocation.setLongitude(location.getLongitude());
			currentLocation.setAddress(location.getExtras().getString("desc"));
			currentLocation.setName(location.getExtras().getString("citycode"));
			locating = false;
			stopLocating();
			located = true;
			updateHandler.sendEmptyMessage(3);
		} else {
			// A null location also ends locating and removes updates, but posts no message.
			locating = false;
			stopLocating();
			Log.d("LocationMsg", "location is null");
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
}
