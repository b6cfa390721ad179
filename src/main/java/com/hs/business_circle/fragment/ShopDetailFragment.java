/*
 * Shows the seller's own shop. onCreate reads the "uid" argument and builds the image options, and
 * onViewCreated binds the views and requests the shop for that uid. ShopDetailResponseHandler
 * hands the JSON data array to parseShop, which keeps the first entry in the shop field, renders
 * it through setViewData and passes it to SellerTabActivity. The shop field is shared by the image
 * adapter, the image browser, the phone dialog and the map; the settings screen's result and
 * Observer updates also replace it.
 */
package com.hs.business_circle.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.activity.MobileShopSettingActivity;
import com.hs.business_circle.activity.SellerTabActivity;
import com.hs.business_circle.activity.TTChatMyLocationMapActivity;
import com.hs.business_circle.adapter.MapLocation;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.JsonUtils;
import com.hs.business_circle.util.StringUtil;
import com.hs.business_circle.util.TTAsyncHttp;
import com.hs.business_circle.util.Utills;
import com.hs.business_circle.v5groupImage.AttachmentVo;
import com.hs.business_circle.v5groupImage.TTBrowseLargeImgActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;

public class ShopDetailFragment extends BaseFragment implements View.OnClickListener,Observer{

	private TextView sloganText;								// 广告语
	private ImageView shopIcon;									// 头像
	private TextView phoneText;									// 电话号码
	private TextView addressText;								// 地址
	private TextView infoText;									// 简介

	private FrameLayout loadingLayout;

	GridView iconGrid;											// 图标列表
	LinearLayout noShopsLayout;									// 未开通商铺提示界面
	/**
	 * Read by ShopImageAdapter for each grid cell; the default image covers empty or failed loads.
	 */
	DisplayImageOptions imageOptions;									// 广告图片选项
	private DisplayImageOptions shopImageOptions;						// 头像选项
	private ImageView callPhoneImage;
	private String uid;
	private Button createShopButton;

	/**
	 * Horizontal grid spacing in whole pixels, used by ShopImageAdapter to size three columns.
	 */
	int gridSpacing;

	LayoutInflater inflater;
	private ShopImageAdapter adapter;

	Shop shop;
	private ImageView openMapImage;

	/**
	 * Attaches the arguments; onCreate reads their "uid" key.
	 */
	public static ShopDetailFragment newInstance(Bundle args) {
		ShopDetailFragment f = new ShopDetailFragment();
		f.setArguments(args);
		return f;
	}
	private ScrollView scrollView;
	LinearLayout loadingView;
	TextView noNetText;

	private void loadShop() {
		// With an empty uid no request is sent.
		if (!StringUtil.isEmpty(uid)) {
			fetchShop(uid);
		}
	}

	/**
	 * Builds one attachment per shop image and opens the browser at the tapped position. Relative
	 * paths get the image host and a slash in front, while entries starting with "http" are kept
	 * as they are; for example "a.jpg" becomes RC_UPYUN_HTTP + "/a.jpg".
	 */
	void openImageBrowser(int pos) {
		if (null != shop && null != shop.getImages()) {
			List<AttachmentVo> images = new ArrayList<AttachmentVo>();
			for (int j = 0; j < shop.getImages().length; j++) {
				AttachmentVo attachment = new AttachmentVo();
				String imgUrl = shop.getImages()[j];
				if (imgUrl.startsWith("http")) {
					attachment.setRid(imgUrl);
				} else {
					attachment.setRid(NetworkConstants.RC_UPYUN_HTTP + "/" + imgUrl);
				}
				images.add(attachment);
			}
			// Handed over through a static field of the browser activity, not through intent
			// extras.
			TTBrowseLargeImgActivity.images = images;
			Intent browse = new Intent(activity,
					TTBrowseLargeImgActivity.class);
			browse.putExtra("index", pos);
			startActivity(browse);
		}
	}

	private void initViews(View view) {
		setHeardView(view);
		mHeardTitle.setText(getActivity().getString(R.string.my_shop));
		mHeardRight.setImageResource(R.drawable.setting_selector);
		mHeardRight.setOnClickListener(this);
		// Settings button stays hidden until setViewData has a shop to show.
		mHeardRight.setVisibility(View.GONE);

		scrollView = (ScrollView) view.findViewById(R.id.shop_detail_scrollView);
		sloganText = (TextView) view
				.findViewById(R.id.fragment_detail_shop_slogan);
		shopIcon = (ImageView) view.findViewById(R.id.nearby_shop_icon);
		phoneText = (TextView) view.findViewById(R.id.fragment_detail_phone_text);
		addressText = (TextView) view.findViewById(R.id.fragment_detail_address_text);
		infoText = (TextView) view
				.findViewById(R.id.fragment_detail_shop_info_text);
		iconGrid = (GridView) view
				.findViewById(R.id.fragment_detail_shop_icon_gridview);
		noShopsLayout = (LinearLayout) view
				.findViewById(R.id.shop_detail_no_shops_layout);
		createShopButton = (Button) view
				.findViewById(R.id.shop_detail_create_shop_btn);
		createShopButton.setOnClickListener(this);
		loadingLayout = (FrameLayout) view
				.findViewById(R.id.shop_detail_loadding_layout);

		loadingView = (LinearLayout) view.findViewById(R.id.loadding);

		noNetText = (TextView) view.findViewById(R.id.no_net_online);

		callPhoneImage = (ImageView) view.findViewById(R.id.call_phone);
		openMapImage = (ImageView) view.findViewById(R.id.open_map);

		callPhoneImage.setOnClickListener(this);
		openMapImage.setOnClickListener(this);
	}

	private void fetchShop(String uid) {
		// Example: uid "42" requests BASEURL + "/buc/shop/getByCuid/42".
		String url = NetworkConstants.BASEURL + "/buc/shop/getByCuid" + "/"
				+ uid;
		TTAsyncHttp.get(activity, url, null, new ShopDetailResponseHandler(
				this));
	}

	void parseShop(JSONArray array) {
		if (array != null) {
			// Only the first object of the data array is used, and the field is set even when
			// detached, so a later onHiddenChanged can still render it.
			shop = JsonUtils.json2shop(array.optJSONObject(0));
			if (shop != null) {
				// The isAdded guard keeps view updates and the SellerTabActivity cast away from a
				// response that arrives after detach.
				if (isAdded()) {
					setViewData(shop);
					SellerTabActivity activity = (SellerTabActivity) getActivity();
					// Passes false here, while the settings result in onActivityResult passes
					// true.
					activity.setShop(shop, false);
				}
			}
		}
	}

	// 省略掉空的电话
	private void setPhones(String[] phones) {
		// Example: "123;;456" splits into three entries, the empty one is dropped and phones
		// becomes {"123","456"}; phones is replaced only when at least one number remains.
		if (phones != null) {
			phoneList = new ArrayList<String>();
			for (String p : phones) {
				if (!StringUtil.isEmpty(p)) {
					phoneList.add(p);
				}
			}
		}
		if (phoneList != null && !phoneList.isEmpty()) {
			this.phones = new String[phoneList.size()];
			this.phones = phoneList.toArray(this.phones);
		}
	}
	String[] phones = null;
	private List<String> phoneList;		// 商铺电话列表
	private void openSettings() {
		Intent intent = new Intent(activity, MobileShopSettingActivity.class);
		intent.putExtra("user", ((SellerTabActivity) getActivity()).getUserPrivacy());
		// Request code 4369 is shared with the header settings button and checked in
		// onActivityResult.
		startActivityForResult(intent, 4369);
	}
	/**
	 * 显示地图位置
	 * 
	 * @param shop
	 */
	private void openMap(Shop shop) {
		Intent p = new Intent();
		p.setClass(activity, TTChatMyLocationMapActivity.class);
		// Address and both coordinates travel to the map screen as one MapLocation under the "glv"
		// extra.
		MapLocation glv = new MapLocation();
		glv.setAddress(shop.getAddress());
		glv.setLongitude(Double.valueOf(shop.getLocation_lng()));
		glv.setLatitude(Double.valueOf(shop.getLocation_lat()));
		p.putExtra("glv", glv);
		p.putExtra("needShowMap", true);
		startActivity(p);
	}
	/**
	 * 拨打电话
	 */
	void dialPhone(String text) {
		Log.d("OUTPUT", "inputStr" + text);
		Uri uri = Uri.parse("tel:" + text);
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(dialIntent);
	}
	/**
	 * Cached between taps; DialogDismissListener sets it back to null.
	 */
	AlertDialog phoneDialog;
	private void showPhoneDialog() {
		// A single number is dialed at once, and two or more show a picker; for example phones
		// {"123"} skips the dialog.
		if (phones != null && phones.length != 0) {
			if (phones.length == 1) {

				dialPhone(phones[0]);
			} else {
				// Items are fixed when the dialog is built, so it shows the numbers of that moment
				// until a dismissal clears it.
				if (phoneDialog == null) {
					phoneDialog = new AlertDialog.Builder(activity)
							.setItems(phones, new PhoneDialogClickListener(this))
							.create();
				}
				if (!phoneDialog.isShowing())
					phoneDialog.show();
				phoneDialog.setOnDismissListener(new DialogDismissListener(this));
			}
		}
	}
	/**
	 * Renders the shop field, not the parameter; every caller here sets the field first. Does
	 * nothing when detached, since getString needs an attached fragment, or when no shop is
	 * loaded.
	 */
	public void setViewData(Shop shop) {
		Log.d("info", "setViewData");
		if (isAdded()) {
			if (null != this.shop) {
				mHeardRight.setVisibility(View.VISIBLE);
				sloganText
						.setText(StringUtil.isEmpty(this.shop.getSlogan()) ? getString(R.string.no_shop_slogan)
								: this.shop.getSlogan());
				// The logo loads from the image host with a "!wh1" suffix; shopImageOptions supply
				// the default shop icon for empty or failed loads.
				imageLoader.displayImage(NetworkConstants.RC_UPYUN_HTTP
						+ this.shop.getLogo() + "!wh1", shopIcon, shopImageOptions);
				if (!StringUtil.isEmpty(this.shop.getPhone())) {
					// The phone text keeps the raw ";"-joined string, while phones gets the split
					// and filtered numbers.
					phones = this.shop.getPhone().split(";");
					setPhones(phones);
					phoneText.setText(this.shop.getPhone());
				} else {
					phoneText.setText(getString(R.string.no_shop_info));
				}
				addressText
						.setText(StringUtil.isEmpty(this.shop.getAddress()) ? getString(R.string.no_shop_info)
								: this.shop.getAddress());
				if (!StringUtil.isEmpty(this.shop.getSummary())) {
					infoText.setText(this.shop.getSummary());
				} else {
					infoText.setText(getString(R.string.no_shop_info));
				}
				// A new adapter on each render picks up the current image array.
				adapter = new ShopImageAdapter(this);
				iconGrid.setAdapter(adapter);
				iconGrid.setOnItemClickListener(new ShopImageClickListener(this));
				loadingLayout.setVisibility(View.GONE);
				scrollView.smoothScrollTo(0, 0);
			}
		}
	}
	


	@Override	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the settings request with result data is handled; the result code is not checked.
		if (requestCode == 4369 && data != null) {
			shop = (Shop) data.getSerializableExtra("shop");
			Log.v("info", "修改的商铺:" + shop);
			if (shop != null) {
				noShopsLayout.setVisibility(View.GONE);
				((SellerTabActivity) getActivity()).setShop(shop, true);
				setViewData(shop);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_detail_create_shop_btn:
			openSettings();
			break;
		case R.id.hearder_right_btn:
			Intent intent = new Intent(getActivity(), MobileShopSettingActivity.class);
			intent.putExtra("vo", ((SellerTabActivity) getActivity()).getShop());
			intent.putExtra("user", Utills.readProduct(BCApplication.getInstance()));
			startActivityForResult(intent, 4369);
			break;
		case R.id.call_phone:
			// With no phone the text holds the placeholder string, so this check passes and the
			// null check in showPhoneDialog stops the dial.
			String text = phoneText.getText()+"";
			if (!StringUtil.isEmpty(text))
				showPhoneDialog();
			break;
		case R.id.open_map:
			// Both values are cut to int before the zero check, so a latitude of 0.5 counts as
			// zero and the map is not opened.
			if(shop!=null && (int)shop.getLocation_lat()!=0 && (int)shop.getLocation_lng()!=0)
			openMap(shop);
			break;
		default:
			break;
		}
	} 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (null != bundle) {
			uid = bundle.getString("uid");
		}

		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.image_default)
				.showImageOnFail(R.drawable.image_default).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
		shopImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.shop_defult_icon)
				.showImageOnFail(R.drawable.shop_defult_icon).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
		gridSpacing = (int) getActivity().getResources().getDimension(R.dimen.shop_detail_gridview_horizontalSpacing);
		// Kept for ShopImageAdapter, which inflates grid cells with it.
		inflater = LayoutInflater.from(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shop_details, container,
				false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Re-renders when shown again, which also picks up a shop that update stored while hidden.
		if (!hidden) {
			setViewData(shop);
		}
		super.onHiddenChanged(hidden);
	}

	


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initViews(view);
		loadShop();
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void update(Observable observable, Object data) {
		// Only stores the new shop; the views change on the next setViewData.
		if(data!=null){
			Log.i("info", "shop该改变了====>>>>>>>>");
			this.shop = (Shop)data;
		}
	}

}
