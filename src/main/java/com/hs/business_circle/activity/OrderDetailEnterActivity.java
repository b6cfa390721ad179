/*
 * Shows one order passed in through the launching intent's extras and lets the seller confirm
 * shipment. onCreate sets the layout, then runs initHeader and initData. initData binds the views
 * through initViews, fills them from the OrderMode stored under "list", draws at most three goods
 * rows into imgContainer, and wires the shipping-type and courier pickers through initSpinners.
 * The click listeners, dialogs and callbacks each receive this activity instance, and postDelivery
 * sends the confirm request whose completion is posted back to the UI thread by onRequestFinished.
 * The scan button opens a barcode capture screen with request code 1, and its result fills the
 * tracking-number field.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.adapter.GoodsAdapter;
import com.hs.business_circle.entities.Goods.ImageMode;
import com.hs.business_circle.entities.OrderModeList.OrderMode;
import com.hs.business_circle.entities.OrderModeList.OrderMode.MyGoods;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.DialogForPopwindow;
import com.hs.business_circle.util.Utills;
import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.exception.ModuleException;
import com.hs.zxing.MipcaActivityCapture;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderDetailEnterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The product fields start out bound by initViews, but initData rebinds them to each goods row
	 * it inflates, so after loading they point at the last row drawn.
	 */
	private ImageView productImgView;
	private TextView productNameView;
	private TextView productNumView;
	private TextView productPropetyView;
	private TextView productPriceView; // 商品单价
	private TextView productPriceNumView;
	private TextView totalPriceView;
	private TextView transPriceView;
	private TextView totalView;

	private TextView ownerView;
	private TextView telephoneView;
	private TextView addressView;
	private TextView stateView;
	private TextView sendGoodsView;
	private TextView closedOrderView;
	TextView sendStyleView;
	RelativeLayout textLayout;
	RelativeLayout companyLayout;
	TextView companyView;
	// 多个商品布局控件---start
	private TextView totalSizeView;
	private ViewGroup imgContainer;
	// 多个商品布局控件---end

	String orderId, otherCompany = "添加其它快递公司";
	View spBackground;
	protected String orderSource;
	protected int defaultDelivery = 1;
	private TextView backView;

	/**
	 * Hides the right header button, sets the title, and gives the back button its own listener,
	 * which is built around this activity.
	 */
	private void initHeader() {
		backView = (TextView) findViewById(R.id.hearder_left_tv);
		TextView headerRight = (TextView) findViewById(R.id.hearder_right_tv);
		TextView headerTitle = (TextView) findViewById(R.id.hearder_mid_title);
		headerRight.setVisibility(View.GONE);
		headerTitle.setText("发货");
		backView.setBackgroundResource(R.drawable.header_back_selector);

		backView.setOnClickListener(new OrderEnterBackListener(this));
	}

	/**
	 * 显示选择列表的dialog
	 */
	final void showSelectPopup(int listType, String selected) {
		DialogForPopwindow pp = new DialogForPopwindow(this,
				R.style.MyDialog, R.layout.yunfei_item);
		ListView listView = (ListView) pp.findViewById(R.id.yunfei);
		listView.setAdapter(new SpinnerItemAdapter(this, listType, selected));
		listView.setOnItemClickListener(new DeliveryItemClickListener(this,
				listType, pp));
		pp.show();
	}

	/**
	 * order_id and delivery are always sent. Courier fields are added only in two cases. With
	 * delivery 1, both the company and the tracking number are added, unless the company is
	 * "自营快递". With delivery 2, only the company is added, and only when it is "自营快递". For example,
	 * (oid, 1, "顺丰快递", "123") sends four pairs, while (oid, 1, "自营快递", "123") sends two. Any other
	 * delivery value sends only the first two pairs.
	 */
	void postDelivery(String oid, int delivery, String companyName,
			String express_num) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("order_id", oid));
		params.add(new BasicNameValuePair("delivery", delivery + ""));
		if (delivery == 1) {
			if (!"自营快递".equals(companyName)) {
				params.add(new BasicNameValuePair("express_company",
						companyName));
				params.add(new BasicNameValuePair("express_num", express_num));
			}
		}

		if (delivery == 2) {
			if (companyName != null && companyName.equals("自营快递")) {
				params.add(new BasicNameValuePair("express_company",
						companyName));
			}
		}

		// The result is handed to OrderDetailResultCallback. If execute throws ModuleException,
		// the trace is printed and no callback follows.
		Command cmd = Command
				.create("/tmeipu/IMeipuModule/post",
						NetworkConstants.BASEURL
								+ "/buc/order/confirm_order_app", params);
		cmd.addCallback(new OrderDetailResultCallback(this));
		try {
			CommandCenter.getInstance().execute(cmd);
		} catch (ModuleException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true only for characters whose Unicode category is OTHER_LETTER. For example, '中'
	 * gives true, while 'a' and '5' give false. Each later branch, and the fall-through, returns
	 * false.
	 */
	boolean isCjkChar(char c) {
		if (Character.getType(c) == Character.OTHER_LETTER) {
			return true;
		}
		if (Character.isDigit(c)) {
			return false;
		}
		if (Character.isLetter(c)) {
			return false;
		}
		return false;
	}

	/**
	 * Stays null when the intent has no extras; showGoodsPopup reads its goods list.
	 */
	private OrderMode order;

	/**
	 * Stays 0 when there is no bundle; it is compared against the OderMainActivity tab constants
	 * to choose the state label.
	 */
	private int commemFlag;

	/**
	 * 加载数据
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// Must run before the watcher is added, because expressNumEdit is assigned inside
		// initViews.
		initViews();

		expressNumEdit.addTextChangedListener(new ExpressNumTextWatcher(this));

		// Because options is non-null from here on, loadImage keeps these settings and never
		// builds its own set from the image ids passed to it.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.shop_default_bg_1)
				.showImageOnFail(R.drawable.shop_default_bg_1).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();

		if (bundle != null) {
			commemFlag = bundle.getInt("commem_flag");
			order = (OrderMode) bundle.get("list");
			orderId = order.id;
			List<MyGoods> goodsList = order.myGoodsList;

			// 多个商品布局显示逻辑
			if (goodsList != null && goodsList.size() > 0) {
				// Only the first three goods are drawn, so the "look more" row appears only above
				// three. For example, five goods show "共5件商品，请查看全部".
				if (goodsList.size() > 3) {// 商品列表包含多件商品
					moreGoodsLayout.setVisibility(View.VISIBLE);
					totalSizeView.setText("共" + goodsList.size() + "件商品，请查看全部");
				} else {
					moreGoodsLayout.setVisibility(View.GONE);
				}

				// A null price or the exact string "0" shows ¥0.00. Any other value, including
				// "0.0", is formatted by Utills.getmyDouble.
				if (order.sum_price == null || order.sum_price.equals("0")) {
					totalPriceView.setText("¥0.00");
				} else {
					String safeNum = Utills.getmyDouble(order.sum_price);
					totalPriceView.setText("¥" + safeNum);
				}
				if (order.freight == null || order.freight.equals("0")) {
					transPriceView.setText("¥0.00");
				} else {
					String safeNum = Utills.getmyDouble(order.freight);
					transPriceView.setText("¥" + (safeNum));
				}
				DecimalFormat foemat = new DecimalFormat("0.00");
				// Both strings must be null or parseable by Double.parseDouble. For example,
				// sum_price "12.5" and freight "8" give 20.5, which the format shows as ¥20.50. A
				// non-positive sum falls back to ¥0.00.
				double price1 = order.sum_price == null ? 0 : Double.parseDouble(order.sum_price);
				double price2 = order.freight == null ? 0 : Double.parseDouble(order.freight);
				if (price1 + price2 > 0) {
					String safeNum = foemat.format(price1 + price2);
					totalView.setText("¥" + safeNum);
				} else {
					totalView.setText("¥0.00");
				}
				// For the owner, phone and address, null and empty values all show as blank text;
				// only the address gets a label prefix.
				if (order.c_name == null || order.c_name.equals("")) {
					ownerView.setText("");
				} else {
					ownerView.setText(order.c_name);
				}
				if (order.c_phone == null || order.c_phone.equals("")) {
					telephoneView.setText("");
				} else {
					telephoneView.setText(order.c_phone);
				}
				if (order.c_address == null || order.c_address.equals("")) {
					addressView.setText("");
				} else {
					addressView.setText("收货地址 :" + order.c_address);
				}

				for (int i = 0; i < goodsList.size(); i++) {
					// Rows past index 2 are skipped; the full list is reachable through
					// showGoodsPopup.
					if (i < 3) {
						MyGoods good = goodsList.get(i);
						// 多个商品布局加载
						View layout = View.inflate(this, R.layout.imgitem, null);
						// Each row is followed by a grey divider whose height comes from
						// R.dimen.height, while the row itself fills the width and wraps its
						// content.
						View line = new View(this);
						line.setBackgroundColor(Color.parseColor("#cecece"));
						int height2 = (int) getResources()
								.getDimension(R.dimen.height);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT, height2);

						productImgView = (ImageView) layout.findViewById(R.id.img);
						productNameView = (TextView) layout
								.findViewById(R.id.productName);
						productPropetyView = (TextView) layout
								.findViewById(R.id.productPropety);
						productPriceView = (TextView) layout
								.findViewById(R.id.productPric);
						productPriceNumView = (TextView) layout
								.findViewById(R.id.productPricNum);
						propertyLayout = (LinearLayout) layout
								.findViewById(R.id.ll_propety);
						options = new DisplayImageOptions.Builder()
								.showImageForEmptyUri(R.drawable.shop_default_bg_1)
								.showImageOnFail(R.drawable.shop_default_bg_1).resetViewBeforeLoading(true).cacheInMemory(true)
								.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(0)).build();
						layout.setLayoutParams(layoutParams);
						line.setLayoutParams(linearParams);
						productNameView.setText(good.title);
						// A content of null, an empty string, or the literal text "null" hides the
						// property row.
						if (good.content == null || "".equals(good.content)
								|| "null".equals(good.content)) {
							propertyLayout.setVisibility(View.GONE);
						} else {
							productPropetyView.setText(good.content);
							propertyLayout.setVisibility(View.VISIBLE);
						}
						// The quantity line reads, for example, "×2件" when num is 2.
						productPriceNumView.setText("×" + good.num + "件");
						if (good.one_price == null || "0".equals(good.one_price)) {
							productPriceView.setText("0.00");
						} else {
							String safeNum = Utills.getmyDouble(good.one_price);
							productPriceView.setText(safeNum);
						}
						// Only the first image's rid is appended to the image host prefix. With no
						// images, the view keeps whatever the layout gives it.
						if (good.imgList != null && !good.imgList.isEmpty()) {

							loadImage(
									NetworkConstants.RC_UPYUN_HTTP
											+ ((ImageMode) good.imgList.get(0)).getRid(),
									productImgView, R.drawable.default_horview,
									R.drawable.default_horview);
						}

						layout.setOnClickListener(new ConfirmOrderListener(this));
						imgContainer.addView(layout);
						imgContainer.addView(line);
					}
				}
			}
		}
		// 根据不同的跳转来源来更改显示状态
		if (commemFlag == OderMainActivity.TAB_WAIT_DEAL) {
			stateView.setText("待处理");
		} else if (commemFlag == OderMainActivity.TAB_HAS_DELIVER) {
			stateView.setText("已发货");
		} else if (commemFlag == OderMainActivity.TAB_HAS_CLOSED) {
			stateView.setText("已关闭");
		}
		// Wired after the data is shown, so the pickers open over a filled form.
		initSpinners();
		sendGoodsView.setOnClickListener(new SendGoodsClickListener(this));
		
	}
	private LinearLayout moreGoodsLayout;
	private LinearLayout propertyLayout;

	private void initViews() {
		productImgView = (ImageView) findViewById(R.id.img);
		productNameView = (TextView) findViewById(R.id.productName);
		productNumView = (TextView) findViewById(R.id.productNum);
		productPriceView = (TextView) findViewById(R.id.productPric);
		productPriceNumView = (TextView) findViewById(R.id.productPricNum);
		totalPriceView = (TextView) findViewById(R.id.totalPrice);
		transPriceView = (TextView) findViewById(R.id.transPrice);
		totalView = (TextView) findViewById(R.id.total);

		ownerView = (TextView) findViewById(R.id.owner);
		telephoneView = (TextView) findViewById(R.id.telephone);
		addressView = (TextView) findViewById(R.id.address);
		stateView = (TextView) findViewById(R.id.state);
		sendGoodsView = (TextView) findViewById(R.id.sendGoods);
		closedOrderView = (TextView) findViewById(R.id.closedOrder);
		sendStyleView = (TextView) findViewById(R.id.sendStle);
		companyView = (TextView) findViewById(R.id.company);
		companyLayout = (RelativeLayout) findViewById(R.id.rl_company);

		totalView = (TextView) findViewById(R.id.total);
		// 监听是否有多份商品
		moreGoodsLayout = (LinearLayout) findViewById(R.id.lookMore);
		// The look-more row and the scan icon both route their clicks to onClick in this activity.
		moreGoodsLayout.setOnClickListener(this);
		totalSizeView = (TextView) findViewById(R.id.totalSize);
		imgContainer = (LinearLayout) findViewById(R.id.ll_imgView);
		expressNumEdit = (EditText) findViewById(R.id.expressNum);
		spBackground = findViewById(R.id.sp_background);

		spBackground.setVisibility(View.GONE);
		scanView = (ImageView) findViewById(R.id.saomiao);
		scanView.setOnClickListener(this);
		textLayout = (RelativeLayout) findViewById(R.id.rl_text);
	}

	/**
	 * The company list opens with a prompt entry and ends with otherCompany. Its "自营快递" entry is
	 * the exact string that postDelivery tests for.
	 */
	String[] sendStyles = new String[] { "自选物流", "无需物流" };
	String[] companies = new String[] { "请选择快递公司", "天天快递", "全峰快递", "汇通快递",
			"EMS", "申通快递", "中通快递", "圆通快递", "顺丰快递", "韵达快递", "自营快递", "宅急送", "国通快递",
			otherCompany };
	private ImageView scanView;

	ArrayAdapter sendStyleAdapter = null;
	ArrayAdapter companyAdapter = null;

	/**
	 * 下拉列表初始化
	 */
	private void initSpinners() {

		sendStyleView.setOnClickListener(new ShippingTypeClickListener(this));
		companyView.setOnClickListener(new CourierClickListener(this));

		sendStyleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sendStyles);
		companyAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, companies);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_enter);
		initHeader();
		initData();

	}

	/**
	 * dialog宽度
	 */
	int screenWidth = BCApplication.getInstance().screenWidth;
	/**
	 * dialog高度
	 */
	int screenHeight = BCApplication.getInstance().screenHeight;

	/***
	 * 
	 * 显示查看所有商品的dialog
	 */
	final void showGoodsPopup() {
		final DialogForPopwindow pp = new DialogForPopwindow(this,
				R.style.MyDialog, R.layout.dialog_product);
		int height = screenHeight / 3 * 2;
		LinearLayout ll = (LinearLayout) pp.findViewById(R.id.layout);
		ll.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
		ll.setGravity(Gravity.CENTER);
		TextView numView = (TextView) pp.findViewById(R.id.productNum);
		final ImageView ivDismiss = (ImageView) pp.findViewById(R.id.close);
		numView.setText("共" + order.myGoodsList.size() + "件");
		ListView goodsList = (ListView) pp.findViewById(R.id.productList);
		GoodsAdapter ma = new GoodsAdapter(this.order, this);
		goodsList.setAdapter(ma);
		ivDismiss.setOnClickListener(new DismissPopupClickListener(this, pp));
		pp.show();

	}

	EditText expressNumEdit;

	/**
	 * Rebound to the edit text of each new courier-name dialog, so it always refers to the most
	 * recently opened one.
	 */
	EditText kuaidiEdit;

	/**
	 * The OK and cancel buttons each receive the dialog along with this activity, so their
	 * handlers can act on it.
	 */
	final void showKuaidiPopup() {
		final DialogForPopwindow pp = new DialogForPopwindow(this,
				R.style.MyDialog, R.layout.dialog_kuaidi);
		kuaidiEdit = (EditText) pp.findViewById(R.id.etKuaidi);
		
		TextView pp_dismiss = (TextView) pp.findViewById(R.id.pp_dismiss);
		TextView tvOk = (TextView) pp.findViewById(R.id.pp_ok);

		tvOk.setOnClickListener(new CourierNameConfirmListener(this,pp));
		pp_dismiss.setOnClickListener(new DeliveryOptionFirstListener(this,pp));
		
		pp.show();

	}

	/**
	 * toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown;
	 * HIDE_NOT_ALWAYS applies only to the hide case.
	 */
	final void showSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * The request callback may arrive off the main thread, so the UI work is posted to it; the
	 * response text is not passed on.
	 */
	protected void onRequestFinished(String response) {
		runOnUiThread(new OrderSubmitRunnable(this));
	}

	/**
	 * 装载图片
	 * 
	 * @param url
	 *            图片的地址
	 * @param imageView
	 *            加载图片的控件
	 * @param defaultImageId
	 *            默认图片的ID
	 * @param errorImageId
	 *            出错后显示的ID
	 */
	protected void loadImage(String url, ImageView imageView,
			int defaultImageId, int errorImageId) {
		if (options == null) {
			options = new DisplayImageOptions.Builder().showImageOnLoading(defaultImageId)
					.showImageForEmptyUri(errorImageId).showImageOnFail(errorImageId).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
					.build();
		}
		ImageLoader.getInstance().displayImage(url, imageView, options);

	}

	/***
	 * 
	 * 扫描活取到的条形码值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String result = bundle.getString("result");
				expressNumEdit.setText(result);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lookMore:
			showGoodsPopup();
			break;
		case R.id.saomiao:
			Intent intent = new Intent();
			intent.setClass(OrderDetailEnterActivity.this,
					MipcaActivityCapture.class);
			// CLEAR_TOP removes any activities above an existing capture instance before
			// delivering this intent.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

}
