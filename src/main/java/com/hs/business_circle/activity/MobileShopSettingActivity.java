/*
 * Shows a shop's profile (logo, five text fields and a photo grid) taken from the launching
 * intent, and hands each edit to another screen whose answer comes back through onActivityResult.
 * The request codes chain the flows together. 101 starts a square crop that returns as 100 and
 * uploads the icon. 200 uploads picked photos, and 400 sorts a returned list into remote and local
 * paths. 114 and 500 bring back a location or a single edited field. The shared shop and photoUrls
 * are changed by these results, and on the back key the shop is returned with its images reduced
 * to relative paths, unless two or fewer items are filled in. When no shop is passed in, one is
 * created over HTTP and a location client is obtained, and onLocationChanged reports one fix for
 * the shop.
 */
package com.hs.business_circle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.mapapi.location.LocationManagerProxy;
import com.hs.business_circle.R;
import com.hs.business_circle.adapter.MapLocation;
import com.hs.business_circle.dialog.DialogHelper;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.upload.AsyncImageUploader;
import com.hs.business_circle.upload.ImageUploader;
import com.hs.business_circle.util.HttpUtilsForDetails;
import com.hs.business_circle.util.Utills;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 店铺设置类
 * 
 */
public class MobileShopSettingActivity extends Activity implements
		LocationListener {

	TextView nameText;
	TextView addressText;

	private TextView sloganText;
	private TextView phoneText;
	private TextView summaryText;

	private RelativeLayout nameLayout;
	private RelativeLayout descLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout passwordLayout;
	private RelativeLayout pushTipLayout;

	/**
	 * Last location received, either from an activity result (codes 114 or 500) or from
	 * onLocationChanged; each of those replaces it.
	 */
	MapLocation location;
	private ImageView headerLeftButton;

	/**
	 * Edge length in pixels passed to the crop intent as outputX and outputY, so the cropped icon
	 * is 180 by 180.
	 */
	int outputSize = 180;
	private AsyncImageUploader iconUploader;
	String iconPath;

	// 图片
	Bitmap iconBitmap;
	File tempFile;
	ImageView iconImage;

	/**
	 * Concatenated into the icon upload path in the case 100 branch; while it is still null the
	 * path ends in "tmp_pic_user_null.jpg".
	 */
	String tempFileTag = null;

	// 地图定位
	private LocationManagerProxy locationClient = null;

	private ImageView headerRightButton;
	private TextView headerTitle;
	// 图片选择
	ArrayList tempPhotos = new ArrayList();
	/**
	 * Holds absolute photo URLs: onCreate prefixes relative server paths and prepareImageUrls
	 * strips the prefix again before returning. isInfoIncomplete and saveAndFinish read its
	 * emptiness.
	 */
	ArrayList photoUrls = new ArrayList();
	ArrayList httpPhotos;
	ArrayList localPhotos;
	private MyGridView photoGrid;
	ShopPhotoAdapter photoAdapter;
	ArrayList extraPhotos = new ArrayList<>();

	/**
	 * Created at field initialisation, so it already exists when onCreate and the upload branches
	 * hand it to HttpUtilsForDetails and the uploaders.
	 */
	Handler messageHandler = new ShopSettingHandler(this);

	UserPrivacy user;
	HttpUtilsForDetails httpUtils;
	Shop shop;
	String cachedValue;

	/** 层级布局器 */
	public LayoutInflater inflater;

	ImageUploader photoUploader;
	String[] imagePaths;
	private RelativeLayout iconLayout;
	private RelativeLayout checkPhotoLayout;

	DisplayImageOptions defaultImageOptions;
	DisplayImageOptions logoImageOptions;
	TextView noImageText;

	/** 加载 */
	final void loadImage(String url, ImageView view) {
		// Options are built once on first use and reused for every later call. Empty URIs and
		// failures show the default image, and results are cached in memory and on disk.
		if (defaultImageOptions == null) {
			defaultImageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.image_default)
					.showImageOnFail(R.drawable.image_default).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
		}
		ImageLoader.getInstance().displayImage(url, view, defaultImageOptions);
	}

	private void loadLogo(String url, ImageView view) {
		// Same lazy build as loadImage, differing only in the placeholder drawable used for empty
		// URIs and failures.
		if (logoImageOptions == null) {
			logoImageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.setting_shop_logo)
					.showImageOnFail(R.drawable.setting_shop_logo).resetViewBeforeLoading(true).cacheInMemory(true)
					.cacheOnDisk(true).build();
		}
		ImageLoader.getInstance().displayImage(url, view, logoImageOptions);
	}

	final void showPickPictureDialog() {
		// Shows the choose_picture_item string array as an action menu, and PickPictureListener
		// receives the user's choice.
		DialogHelper.showActionMenu(this, getResources().getString(
				R.string.dialog_title_choose_img), getResources()
				.getStringArray(R.array.choose_picture_item), null,
				new PickPictureListener(this));
	}

	/**
	 * 已填写的项不超过两项时返回 true，视为信息不完整
	 */
	final boolean isInfoIncomplete() {
		// Starts true, so a null shop counts as incomplete; it becomes false only when more than
		// two of the six items are present.
		boolean isComplete = true;
		if (shop != null) {
			int count = 0;
			if (shop.getName() != null && !"".equals(shop.getName())
					&& !"null".equals(shop.getName())) {
				count++;
			}
			// All photos together count as a single item, however many there are.
			if (photoUrls != null && !photoUrls.isEmpty()) {
				count++;
			}
			if (shop.getSlogan() != null && !"".equals(shop.getSlogan())
					&& !"null".equals(shop.getSlogan())) {
				count++;
			}
			if (shop.getPhone() != null && !"".equals(shop.getPhone())
					&& !"null".equals(shop.getPhone())) {
				count++;
			}
			if (shop.getAddress() != null && !"".equals(shop.getAddress())
					&& !"null".equals(shop.getAddress())) {
				count++;
			}
			if (shop.getSummary() != null && !"".equals(shop.getSummary())
					&& !"null".equals(shop.getSummary())) {
				count++;
			}

			// Example: with only a name and a phone filled in, count is 2 and the method returns
			// true; adding a slogan makes count 3 and the method returns false.
			if (count > 2) {
				isComplete = false;
			}
		}
		return isComplete;
	}

	final void saveAndFinish() {
		Intent intent = new Intent();
		// With no photos the returned shop carries null images rather than an empty array.
		if (photoUrls != null && !photoUrls.isEmpty()) {
			prepareImageUrls();
		} else {
			shop.setImages(null);
		}
		// The shop goes back to the caller as the serializable extra "shop", and the result is set
		// before finish so the caller receives it.
		intent.putExtra("shop", shop);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	final void showExitDialog() {
		// Each button is handled by its own listener class, which holds this activity.
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("信息不完整，确定要退出么？")
				.setPositiveButton("确定", new DialogConfirmListener(this))
				.setNegativeButton("取消", new DialogCancelListener(this))
				.create();
		dialog.show();
	}

	final void prepareImageUrls() {
		// The array has one slot per entry in photoUrls, and each entry is cast to String.
		imagePaths = new String[photoUrls.size()];
		for (int i = 0; i < photoUrls.size(); i++) {
			String imagePath = (String) photoUrls.get(i);
			// Only remote entries are stripped, so local file paths pass through unchanged.
			// Example: "<RC_UPYUN_HTTP>/a.jpg" becomes "a.jpg". replaceAll treats the prefix as a
			// regular expression and removes every match.
			if (imagePath.startsWith("http")) {
				imagePath = imagePath.replaceAll(
						NetworkConstants.RC_UPYUN_HTTP + "/", "");
			}
			imagePaths[i] = imagePath;
		}
		if (shop != null) {
			shop.setImages(imagePaths);
		}
	}

	final void fillShopInfo() {
		if (shop != null) {
			// title
			if (shop.getName() != null && !"".equals(shop.getName())
					&& !"null".equals(shop.getName())) {
				nameText.setText(shop.getName());
			} else {
				nameText.setText("未填写");
			}

			if (shop.getSlogan() != null && !"".equals(shop.getSlogan())
					&& !"null".equals(shop.getSlogan())) {
				sloganText.setText(shop.getSlogan());
			} else {
				sloganText.setText("未填写");
			}
			// phone
			if (shop.getPhone() != null && !"".equals(shop.getPhone())
					&& !"null".equals(shop.getPhone())) {
				phoneText.setText(shop.getPhone());
			} else {
				phoneText.setText("未填写");
			}
			// address
			if (shop.getAddress() != null && !"".equals(shop.getAddress())
					&& !"null".equals(shop.getAddress())) {
				addressText.setText(shop.getAddress());
			} else {
				addressText.setText("未填写");
			}
			// 店铺介绍
			if (shop.getSummary() != null && !"".equals(shop.getSummary())
					&& !"null".equals(shop.getSummary())) {
				summaryText.setText(shop.getSummary());
			} else {
				summaryText.setText("未填写");
			}
		}
	}

	public boolean startLocating() {
		// Asks for a coarse provider that needs no altitude or bearing and may not incur cost.
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE); // 粗略精度
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(false); // 取消花费

		if (locationClient != null) {
			// Only enabled providers are considered. A null result means no updates are requested,
			// yet the method still returns true.
			String providerName = locationClient.getBestProvider(criteria, true);
			if (providerName != null) {
				Log.i("info", providerName);
				// Asks for updates at most every 600000 ms (ten minutes) or every 1000 m moved,
				// delivered to this activity's LocationListener methods.
				locationClient.requestLocationUpdates(providerName, 600000L, 1000.0F, this);
			}
		}

		return true;
	}

	public void stopLocating() {
		if (locationClient != null) {
			locationClient.removeUpdates(this);
			// Clearing the client means any later startLocating call does nothing, because nothing
			// in this class obtains a client again once shop exists.
			locationClient = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode) {
		// The crop from case 101 returns here. This branch checks only that data is non-null, not
		// the result code; it decodes tempFile into iconBitmap and uploads the path built from
		// tempFileTag.
		case 100: {
			if (data != null) {
				iconBitmap = BitmapFactory.decodeFile(tempFile
						.getAbsolutePath());
				// 上传头像
				ArrayList avalues = new ArrayList();
				String path = "/mnt/sdcard/tmp_pic_user_" + tempFileTag + ".jpg";
				Log.d("OUTPUT", "userIconImge" + path);
				avalues.add(path);
				iconUploader = new AsyncImageUploader(this, messageHandler);
				iconUploader.upload(avalues);
			}
			break;
		}
		case 101: {
			// A cancelled or failed capture stops the chain before any crop is attempted.
			if (resultCode != Activity.RESULT_OK) {
				break;
			}
			// 裁剪图片
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(Uri.fromFile(tempFile), "image/*");
			intent.putExtra("output", Uri.fromFile(tempFile));
			intent.putExtra("crop", "true");// 可裁剪
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", outputSize);
			intent.putExtra("outputY", outputSize);
			startActivityForResult(intent, 100);
			break;
		} // 更新定位
		// Sends the returned location for this shop and user straight to the server; the shop's
		// own fields are not changed here.
		case 114: {
			if (data != null) {
				location = (MapLocation) data.getSerializableExtra("glv");
				if (location != null) {
					httpUtils.updateLocation(shop.getId(), user.getId(),
							location.getAddress(), location.getLongitude(), location.getLatitude());
				}
			}
			break;
		} // 选择照片
		// Both photo lists are reset, then every picked path from "all_path" is uploaded, with
		// messageHandler given to the uploader.
		case 200: {
			if (data != null) {
				this.httpPhotos = new ArrayList();
				this.localPhotos = new ArrayList();

				ArrayList values = data.getStringArrayListExtra("all_path");
				Log.d("OUTPUT", "photos" + values);
				photoUploader = new ImageUploader(this, messageHandler);
				photoUploader.upload(values);
			}
			break;
		} // 回传的图片列表
		// The returned list is sorted by prefix: entries starting with "http" go to httpPhotos and
		// all others to localPhotos.
		case 400: {
			if (data != null) {
				ArrayList<String> returnPhotos = data
						.getStringArrayListExtra("return_list");
				this.httpPhotos = new ArrayList();
				this.localPhotos = new ArrayList();
				if (returnPhotos != null && !returnPhotos.isEmpty()) {
					Log.d("CCC", "returnPhotos" + returnPhotos.size());
					for (int i = 0; i < returnPhotos.size(); i++) {
						if (returnPhotos.get(i).startsWith("http")) {
							this.httpPhotos.add(returnPhotos.get(i));
						} else {
							this.localPhotos.add(returnPhotos.get(i));
						}
					}
				} else {
					Log.d("CCC", "returnPhot" + returnPhotos);
				}
				Log.d("CCC", "httpUrl" + this.httpPhotos.size());
				Log.d("CCC", "NohttpUrl" + this.localPhotos.size());
				Log.d("CCC", "===FORRESULT_SUCCESS===");
				// Message 100 is posted only after both lists are rebuilt, so whatever handles it
				// sees the new split.
				messageHandler.sendEmptyMessage(100);

			} else {
				Log.d("CCC", "===data null===");
				// Without data the lists are still reset, but no message is posted.
				this.httpPhotos = new ArrayList();
				this.localPhotos = new ArrayList();

			}
			break;
		} // 店铺信息修改后回传
		case 500: {
			if (data != null) {
				Shop values1 = (Shop) data.getSerializableExtra("MobileUpdateActivity");
				Log.d("CCC", "123");
				if (values1 != null) {
					// The "value" extra selects which one field to copy: 1 name, 2 address, 3
					// slogan, 4 summary, 5 phone, the same numbering MobileUpdateActivity uses for
					// editType. Any other value copies nothing, but message 567 is still posted.
					int value = data.getIntExtra("value", 0);
					if (value == 1) {
						shop.setName(values1.getName());
					} else if (value == 2) {

						shop.setAddress(values1.getAddress());
						Log.d("CCC", "222===");

					} else if (value == 3) {
						shop.setSlogan(values1.getSlogan());
					} else if (value == 4) {
						shop.setSummary(values1.getSummary());
					} else if (value == 5) {
						shop.setPhone(values1.getPhone());
					}
					Log.d("CCC", "SET_EDITTEXT");
					messageHandler.sendEmptyMessage(567);
				} else {

					Log.d("CCC", "else===");
					// When no Shop extra came back, the result is read as a location instead and
					// sent like case 114.
					location = (MapLocation) data.getSerializableExtra("glv");
					if (location != null) {
						httpUtils.updateLocation(shop.getId(), user.getId(),
								location.getAddress(), location.getLongitude(), location.getLatitude());
					}
				}
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mobile_setting_layout);

		noImageText = (TextView) findViewById(R.id.noimage);
		// The stored user supplies the id used in every update call and the nickname used when a
		// shop is created.
		user = Utills.readProduct(this);

		iconImage = (ImageView) findViewById(R.id.icon_img);

		// May be null; every later use in onCreate is guarded, and the null case creates a shop
		// near the end of this method.
		shop = (Shop) getIntent().getSerializableExtra("vo");

		if (shop != null) {
			// The logo is loaded from the upload host with the suffix "!wh1" appended.
			if (shop != null && !"".equals(shop.getLogo())
					&& !"null".equals(shop.getLogo())) {
				// 店铺logo
				Log.d("CCC", "AA=" + NetworkConstants.RC_UPYUN_HTTP + "/"
						+ shop.getLogo() + "!wh1");
				loadLogo(
						NetworkConstants.RC_UPYUN_HTTP + "/" + shop.getLogo()
								+ "!wh1", iconImage);
			}

			
		}

		// 控件
		inflater = LayoutInflater.from(this);
		nameText = (TextView) findViewById(R.id.name_text);
		sloganText = (TextView) findViewById(R.id.phonenum_text4);
		phoneText = (TextView) findViewById(R.id.phonenum_text);
		addressText = (TextView) findViewById(R.id.phonenum_text2);
		summaryText = (TextView) findViewById(R.id.phonenum_text5);

		Log.d("OUTPUT", "user1===" + user);

		// Same missing-value rule as fillShopInfo, except that a missing name leaves the layout's
		// own text in place instead of showing the placeholder.
		if (shop != null) {
			if (shop.getName() != null && !"".equals(shop.getName())
					&& !"null".equals(shop.getName())) {
				nameText.setText(shop.getName());
			}
			if (shop.getSlogan() != null && !"".equals(shop.getSlogan())
					&& !"null".equals(shop.getSlogan())) {
				sloganText.setText(shop.getSlogan());
			} else {
				sloganText.setText("未填写");
			}
			if (shop.getPhone() != null && !"".equals(shop.getPhone())
					&& !"null".equals(shop.getPhone())) {
				phoneText.setText(shop.getPhone());
			} else {
				phoneText.setText("未填写");
			}
			if (shop.getAddress() != null && !"".equals(shop.getAddress())
					&& !"null".equals(shop.getAddress())) {
				addressText.setText(shop.getAddress());
			} else {
				addressText.setText("未填写");
			}
			if (shop.getSummary() != null && !"".equals(shop.getSummary())
					&& !"null".equals(shop.getSummary())) {
				summaryText.setText(shop.getSummary());
			} else {
				summaryText.setText("未填写");
			}
		}

		// 事件
		iconLayout = (RelativeLayout) findViewById(R.id.modify_icon_layout);
		nameLayout = (RelativeLayout) findViewById(R.id.modify_name_layout);
		descLayout = (RelativeLayout) findViewById(R.id.layout_desc);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);

		passwordLayout = (RelativeLayout) findViewById(R.id.modify_password_layout);
		pushTipLayout = (RelativeLayout) findViewById(R.id.setting_push_tip);

		iconLayout.setOnClickListener(new ShopSubmitClickListener(this));
		nameLayout.setOnClickListener(new EditShopFieldOneListener(this));
		descLayout.setOnClickListener(new EditShopFieldThreeListener(this));
		phoneLayout.setOnClickListener(new EditShopFieldFiveListener(this));
		passwordLayout.setOnClickListener(new EditShopLocationListener(this));
		pushTipLayout.setOnClickListener(new EditShopFieldFourListener(this));

		photoGrid = (MyGridView) findViewById(R.id.photo_gridview);
		photoGrid = (MyGridView) findViewById(R.id.photo_gridview);
		photoAdapter = new ShopPhotoAdapter(this);
		// Relative image paths from the shop are turned into full URLs; entries already starting
		// with "http" are kept unchanged. Example: "a.jpg" becomes "<RC_UPYUN_HTTP>/a.jpg".
		if (shop != null && shop.getImages() != null
				&& shop.getImages().length > 0) {
			for (int i = 0; i < shop.getImages().length; i++) {
				String res = NetworkConstants.RC_UPYUN_HTTP + "/";
				String shopUrl = shop.getImages()[i];
				Log.d("CCC", ">0=====");
				Log.d("CCC", "shopUrl=====" + shopUrl);
				if (!shopUrl.startsWith("http")) {
					shopUrl = res + shopUrl;
				}
				photoUrls.add(shopUrl);
				photoAdapter.notifyDataSetChanged();
			}
		} else {
			Log.d("CCC", "<0=====");
		}
		// The adapter is attached after photoUrls is filled.
		photoGrid.setAdapter(photoAdapter);

		httpUtils = new HttpUtilsForDetails(this, messageHandler);
		checkPhotoLayout = (RelativeLayout) findViewById(R.id.check_photo_layout);

		// 顶部布局
		headerLeftButton = (ImageView) findViewById(R.id.hearder_left_btn);
		headerRightButton = (ImageView) findViewById(R.id.hearder_right_btn);
		headerTitle = (TextView) findViewById(R.id.hearder_mid_title);
		headerLeftButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.header_back_selector));
		headerTitle.setText("店铺信息");
		checkPhotoLayout.setOnClickListener(new PickShopPhotosClickListener(
				this));

		// With no shop passed in, one is created for the user and named after the nickname plus
		// "的店铺". The location client is obtained here but no updates are requested in this method.
		if (shop == null) {
			httpUtils.addShop(user.getId(),
					user.getNickName() + "的店铺");
			locationClient = LocationManagerProxy.getInstance(this);
		}

		// The header back button has its own listener; the hardware back key goes through
		// onKeyDown instead.
		headerLeftButton.setOnClickListener(new SaveShopClickListener(this));
		photoGrid.setOnItemClickListener(new ShopImageClickListener(this));

	}

	@Override
	protected void onDestroy() {
		// Removes this listener from the location client before the activity goes away.
		stopLocating();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExit = false;
		// A complete shop is saved and returned at once. Otherwise a confirmation dialog is shown
		// and the method falls through to return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isInfoIncomplete()) {
				isExit = false;
			} else {
				isExit = true;
			}
			if (isExit) {
				saveAndFinish();
				return true;
			} else {
				showExitDialog();
			}
		}
		return false;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Address and name come from the fix's extras under the keys "desc" and "citycode".
		this.location = new MapLocation();
		this.location.setLatitude(location.getLatitude());
		this.location.setLongitude(location.getLongitude());
		this.location.setAddress(location.getExtras().getString("desc"));
		this.location.setName(location.getExtras().getString("citycode"));
		// Updates stop after the first fix, so only one location is sent per request.
		stopLocating();
		if (this.location != null) {
			httpUtils.updateLocation(shop.getId(), user.getId(),
					this.location.getAddress(), this.location.getLongitude(), this.location.getLatitude());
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
