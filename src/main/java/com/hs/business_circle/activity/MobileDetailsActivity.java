/*
 * Shows one shop's address, phone, summary, consumption, slogan, follow and praise icons, and
 * photo grid. It has two start modes, chosen by the boolean "from" extra. When the extra is false,
 * the shop comes from the serializable "shop" extra and HttpUtilsForDetails fetches its details.
 * When it is true, the group tab is hidden, the shop is looked up by the current user's id through
 * a GET to /buc/shop/getByCuid/{cuid}, and handleShopResponse then requests the details. Network
 * results and the 555 and 999 activity results reach the UI through DetailsHandler, which holds
 * this activity and shares its package-private fields. On back, the current details can be
 * returned to the caller as "vo".
 */
package com.hs.business_circle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.adapter.MapLocation;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.ShopDetailsVo;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.HttpUtilsForDetails;
import com.hs.business_circle.util.JsonUtils;
import com.hs.business_circle.util.JsonUtilsForDetails;
import com.hs.business_circle.util.TTAsyncHttp;
import com.hs.business_circle.util.Utills;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 商家详细页面
 * 
 */
public class MobileDetailsActivity extends Activity {

	private RelativeLayout praiseLayout;
	private RelativeLayout followLayout;
	// 关注icon点赞icon
	private ImageView praiseImage;
	private ImageView followImage;
	// 商家详细对象
	ShopDetailsVo shopDetails = null;
	private TextView summaryText;
	private ImageView backButton;
	private ImageView loginUidImage;
	TextView titleText;
	// 自定义的九宫格控件图片几列以及列之间的间距
	MyGridView photoGrid;
	ScrollView scrollView;
	int gridSpacing;
	// 相册的相关
	ShopImageAdapter photoAdapter;
	ArrayList photoList = new ArrayList();
	// 为true时根据当前登录人的id加载商家
	boolean fromIntent = false;
	private ImageView loginUidImage2;
	private RelativeLayout tallLayout;
	private LinearLayout groupTab;
	private TextView countText;
	private TextView addressText;
	TextView phoneText;
	private TextView nameText;
	private TextView distanceText;
	ImageView shopImage;
	AlertDialog dialog;

	/**
	 * The last and current selection pairs are compared only by isDataStale. All four fields start
	 * at -1, so they count as unchanged until something assigns them.
	 */
	int lastSelectedIndex = -1;
	int lastSelectedPosition = -1;
	int selectedIndex = -1;
	int selectedPosition = -1;
	private Button createShopButton;
	/**
	 * The same handler is passed to HttpUtilsForDetails in onCreate, so detail responses come back
	 * through it.
	 */
	Handler handler = new DetailsHandler(this);
	// 当前登陆人的信息
	String userId = null;
	String[] dialogItems = null;
	ImageView rightButton;
	LinearLayout noShopsLayout;

	/**
	 * This must run after setContentView, because it looks up views in the inflated layout.
	 */
	private void bindViews() {
		loginUidImage = (ImageView) findViewById(R.id.login_uid_image);
		loginUidImage2 = (ImageView) findViewById(R.id.login_uid_image2);
		nameText = (TextView) findViewById(R.id.name);
		countText = (TextView) findViewById(R.id.count_tv);
		distanceText = (TextView) findViewById(R.id.distance);
		summaryText = (TextView) findViewById(R.id.con_tv);
		phoneText = (TextView) findViewById(R.id.phone);
		addressText = (TextView) findViewById(R.id.address);
		// 加载标签
		loginUidImage.setOnClickListener(new TagsClickListener(this));
		// 加载位置地图
		loginUidImage2.setOnClickListener(new LocationClickListener(this));
	}

	/**
	 * 
	 * @function拨打电话.
	 * 
	 * @param inputStr
	 */
	void dialPhone(String inputStr) {
		// 去除号码中的;分号
		Log.d("OUTPUT", "inputStr" + inputStr);
		String number = inputStr;
		// Every semicolon is removed, so "0571;8888" dials "05718888". Null or empty input is used
		// as it is.
		if (inputStr != null && !"".equals(inputStr)) {
			number = inputStr.replaceAll(";", "");
		}
		// ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ number));
		startActivity(intent);
	}

	DisplayImageOptions displayOptions;
	DisplayImageOptions shopDisplayOptions;
	public LayoutInflater inflater;
	Bitmap bitmap;

	/**
	 * 
	 * @function配置加载网络图片选项并加载图片.
	 * 
	 * @param url
	 * @param imageView
	 */
	final void displayImage(String url, ImageView imageView) {
		// The options are built once and reused. A missing or failed image shows image_default.
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.image_default)
					.showImageOnFail(R.drawable.image_default)
					.resetViewBeforeLoading(true)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
		}
		ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
	}

	/**
	 * Only the first object in the array is used. A null array or a null parsed shop leaves every
	 * state unchanged. When a shop is found, the header's right button becomes the settings icon
	 * and the detail request is sent for that shop and the current userId.
	 */
	void handleShopResponse(JSONArray shopArray) {
		if (shopArray != null) {
			shop = JsonUtils.json2shop(shopArray.optJSONObject(0));
			if (shop != null) {
				Log.d("CCC", "shop is not null");
				rightButton.setImageResource(R.drawable.setting_selector);
				httpUtils.getShopDetais(shop.getId(), userId);
			}
		}
	}

	HttpUtilsForDetails httpUtils;

	/**
	 * 
	 * 更新关注点赞icon.
	 */
	final void updateFollowPraiseIcons() {
		// Nothing is changed until shopDetails has been loaded.
		if (shopDetails != null) {
			if (shopDetails.isFollow()) { // 已经关注
				followImage.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.guanzhu));
			} else {
				followImage
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.press_guanzhu));
			}
			// 判断是否点赞
			if (shopDetails.isPraise()) {
				praiseImage.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zan));
			} else {
				praiseImage.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.press_zan));
			}
		}
	}

	UserPrivacy userPrivacy;

	/**
	 * 
	 * 开启地图
	 */
	void openMap(ShopDetailsVo vo) {
		// The location strings are parsed with Double.valueOf, so a value that is not numeric
		// throws NumberFormatException here.
		Intent intent = new Intent();
		intent.setClass(this, TTChatMyLocationMapActivity.class);
		MapLocation gl = new MapLocation();
		gl.setAddress(vo.getAddress());
		gl.setLongitude(Double.valueOf(vo.getLocation_lng()).doubleValue());
		gl.setLatitude(Double.valueOf(vo.getLocation_lat()).doubleValue());
		intent.putExtra("glv", gl);
		intent.putExtra("needShowMap", true);
		// 这边不需要结果
		startActivity(intent);
	}

	Shop shop;

	/**
	 * 
	 * @function通过传入的cuid参数加载shop相关信息.
	 * 
	 * @param cuid
	 *            当前登录人id
	 */
	private void loadShopByCuid(String cuid) {
		// 根据cuid获取此用户的商家信息
		TTAsyncHttp.get(this, NetworkConstants.BASEURL
				+ "/buc/shop/getByCuid" + "/" + cuid, null,
				new ShopDetailsResponseHandler(this));
	}

	/**
	 * 
	 * @function 配置加载商家图片选项以及图片加载监听器.
	 * 
	 * @param url
	 * @param imageView
	 */
	final void displayShopImage(String url, ImageView imageView) {
		// Shop images fall back to shop_defult_icon instead of the generic default image.
		if (shopDisplayOptions == null) {
			shopDisplayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.shop_defult_icon)
					.showImageOnFail(R.drawable.shop_defult_icon).resetViewBeforeLoading(true).cacheInMemory(true)
					.cacheOnDisk(true).build();
		}
		ImageLoader.getInstance().displayImage(url, imageView,
				shopDisplayOptions, new DetailsImageLoadListener(this));
	}

	/**
	 * 
	 * @function判断是否需要返回数据.
	 * 
	 * @return
	 */
	final boolean isDataStale() {
		// Returns true when no details are loaded yet or when either selection pair differs. For
		// example, lastSelectedIndex -1 with selectedIndex 2 gives true.
		return shopDetails == null || lastSelectedIndex != selectedIndex
				|| lastSelectedPosition != selectedPosition;
	}

	/**
	 * 
	 * 显示商家的详细信息，比如地址、电话、简介、消费、标语
	 */
	protected void showShopDetails(ShopDetailsVo vo) {
		// For each field, null, "" and the literal string "null" count as missing. Address and
		// consumption are then cleared, phone and summary show "无", and the slogan shows "商家未填写".
		// A null vo leaves all views untouched.
		if (vo != null) {
			if (vo.getAddress() != null && !"".equals(vo.getAddress())
					&& !"null".equals(vo.getAddress())) {
				addressText.setText(vo.getAddress());
			} else {
				addressText.setText("");
			}
			if (vo.getPhone() != null && !"".equals(vo.getPhone())
					&& !"null".equals(vo.getPhone())) {
				phoneText.setText(vo.getPhone());
			} else {
				phoneText.setText("无");
			}
			if ("null".equals(vo.getSummary()) || vo.getSummary() == null
					|| "".equals(vo.getSummary())
					|| "null".equals(vo.getSummary())) {
				summaryText.setText("无");
			} else {
				summaryText
						.setText(vo.getSummary());
			}
			if (vo.getConsumption() != null
					&& !"".equals(vo.getConsumption())
					&& !"null".equals(vo.getConsumption())) {
				countText.setText(vo.getConsumption());
			} else {
				countText.setText("");
			}
			if (vo.getSlogan() != null && !"".equals(vo.getSlogan())
					&& !"null".equals(vo.getSlogan())) {
				nameText.setText(vo.getSlogan());
			} else {
				nameText.setText("商家未填写");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; every other key returns false so the default handling
		// runs.
		boolean used = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 在这边交换数据
			if (shopDetails != null && isDataStale()) {
				Intent intent = new Intent();
				intent.putExtra("vo", shopDetails);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				finish();
			}
		} else {
			used = false;
		}
		return used;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		// The returned "shop" is converted to a ShopDetailsVo and posted as a what=1 message, so
		// it is displayed through the handler rather than directly here.
		case 555:
			if (data != null) {
				Shop mShop = (Shop) data
						.getSerializableExtra("shop");
				if (mShop != null) {
					// 就根据此商家的所有信息显示
					shop = mShop;
					noShopsLayout.setVisibility(View.GONE);
					// 转换内容并显示
					ShopDetailsVo vo = JsonUtilsForDetails
							.ShopVoDetailsVo(mShop);
					if (vo != null) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = vo;
						handler.sendMessage(msg);
					}
				}
			}
			break;
		// This reloads the stored user only when the flag is "ok" and userPrivacy is still null.
		// If a user is found, userId is set and an empty 999 message is sent; when userPrivacy is
		// already present, nothing happens.
		case 999:
			if (data != null) {
				if ("ok".equals(data.getStringExtra("flag"))) {
					if (userPrivacy == null) {
						userPrivacy = Utills.readProduct(this);
						if (userPrivacy != null) {
							userId = userPrivacy.getId();
							handler.sendEmptyMessage(999);
						}
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_details_layout);
		Log.d("OUTPUTAAA", "===oncreate===");
		// The extra defaults to false, which is the mode where the shop is passed in.
		fromIntent = getIntent().getBooleanExtra("from", false);
		noShopsLayout = (LinearLayout) findViewById(R.id.shop_detail_no_shops_layout);
		groupTab = (LinearLayout) findViewById(R.id.group_tab);
		if (fromIntent) {
			groupTab.setVisibility(View.GONE);
		}
		gridSpacing = (int) getResources().getDimension(
				R.dimen.shop_detail_gridview_horizontalSpacing);
		scrollView = (ScrollView) findViewById(R.id.scrollview_id);
		praiseImage = (ImageView) findViewById(R.id.sec_image);
		followImage = (ImageView) findViewById(R.id.thre_image);
		shopImage = (ImageView) findViewById(R.id.image_id);
		// This is read before the listeners are set, and its id becomes userId further down.
		userPrivacy = Utills.readProduct(this);
		praiseLayout = (RelativeLayout) findViewById(R.id.praise_id);
		followLayout = (RelativeLayout) findViewById(R.id.follow_id);
		tallLayout = (RelativeLayout) findViewById(R.id.tall_layout);
		backButton = (ImageView) this
				.findViewById(R.id.hearder_left_btn);
		// 更新为设置按钮
		rightButton = (ImageView) this
				.findViewById(R.id.hearder_right_btn);
		titleText = (TextView) this
				.findViewById(R.id.hearder_mid_title);
		// In "from" mode, shop stays null until handleShopResponse or a 555 result sets it.
		if (!fromIntent) {
			// 接受传入的shop
			shop = (Shop) getIntent().getSerializableExtra("shop");
		}
		Log.d("OUTPUTAAA", "shop" + shop);
		backButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.header_back_selector));
		rightButton.setBackgroundDrawable(null);
		rightButton
				.setOnClickListener(new EditShopClickListener(this));
		// httpUtils must exist before the detail request below and before handleShopResponse runs.
		httpUtils = new HttpUtilsForDetails(this, handler);
		backButton.setOnClickListener(new BackClickListener(this));
		inflater = LayoutInflater.from(this);
		bindViews();
		createShopButton = (Button) findViewById(R.id.shop_detail_create_shop_btn);
		createShopButton
				.setOnClickListener(new AddShopClickListener(this));
		// 配置相册photo的显示九宫格
		photoGrid = (MyGridView) findViewById(R.id.photo_gridview);
		photoAdapter = new ShopImageAdapter(this);
		photoGrid.setAdapter(photoAdapter);
		// 相册中图片的监听事件
		photoGrid.setOnItemClickListener(new ImageItemClickListener(this));
		// 设置各个监听
		// 商家点赞
		praiseLayout.setOnClickListener(new PraiseClickListener(this));
		// 关注
		followLayout.setOnClickListener(new FollowClickListener(this));
		tallLayout.setOnClickListener(new NotOpenClickListener(this));
		// 获取当前登陆人的id
		if (userPrivacy != null && userPrivacy.getId() != null) {
			userId = userPrivacy.getId();
		}
		// This branch relies on the "shop" extra being present, since shop.getId() is called
		// directly.
		if (!fromIntent) {
			Log.d("OUTPUTAAA", "shopid" + shop.getId() + "uid===" + userId);
			noShopsLayout.setVisibility(View.GONE);
			httpUtils.getShopDetais(shop.getId(), userId);
		} else {
			// 说明没有shop就根据当前登录人的id获取shop
			loadShopByCuid(userId);
		}
	}

	@Override
	protected void onResume() {
		// This only fills userPrivacy when it is missing; userId is not updated here.
		if (userPrivacy == null) {
			userPrivacy = Utills.readProduct(this);
		}
		super.onResume();
	}
}
