/*
 * Shows one order from intent extras: "list" carries the OrderMode and "commem_flag" the tab
 * constant it was opened from. initData fills the fields, using "无" or blank for missing values,
 * and computes the total as goods sum plus freight. It inflates rows for at most three goods and
 * switches the status text and action layouts by flag. More than three goods reveal a look-more
 * row that opens a dialog listing all of them. closeOrder posts the order id through
 * CommandCenter, with results going to CommandResultListener. refreshView hands
 * OrderCompleteRunnable to the UI thread.
 */
package com.hs.business_circle.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.exception.ModuleException;
import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.adapter.GoodsAdapter;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.entities.OrderModeList;
import com.hs.business_circle.entities.OrderModeList.OrderMode.MyGoods;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.DialogForPopwindow;
import com.hs.business_circle.util.MeipuUtils;
import com.hs.business_circle.util.Utills;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as click handler only for the look-more row; the other buttons get separate listener
 * classes that receive this activity.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView backText;// 返回按钮

	private TextView remarkText;// 备注
	private TextView totalPriceText;// 商品总价
	private TextView transPriceText;// 运费
	private TextView totalText;// 合计
	private TextView ownerText;// 联系人
	private TextView telephoneText;// 联系人电话
	private TextView addressText;// 收货地址
	private TextView orderNumText;// 订单号
	private TextView orderTimeText;// 下单时间
	private TextView stateText;// 订单状态
	private TextView expressText;// 物流公司
	private TextView expressNumText;// 物流公司订单号

	private View tempView;// 虚线view

	private LinearLayout operateOneLayout;// 待处理--操作父Layout
	private LinearLayout operateTwoLayout;// 其它状态--操作父Layout
	private TextView sendGoodsText;// 发货按钮
	private TextView closedOrderText;// 关闭按钮

	/**
	 * Set from extras in initData; showGoodsDialog reads its goods list, and that dialog is only
	 * reachable after the look-more row was shown.
	 */
	OrderModeList.OrderMode orderMode;
	String orderId;
	/**
	 * Holds a tab constant from OderMainActivity and stays 0 when there are no extras.
	 */
	int flag;

	// 有条件展开-商品查看更多
	private LinearLayout lookMoreLayout;
	private TextView totalSizeText;
	private LinearLayout imgContainer;

	/**
	 * These row views are reassigned for every inflated row, so after initData they refer to the
	 * last row.
	 */
	private ImageView productImage;
	private TextView productNameText;
	private TextView propertyText;
	private TextView priceText;
	private TextView priceNumText;
	private LinearLayout propertyLayout;

	/**
	 * 初始化标题栏
	 */
	private void initHeader() {
		backText = (TextView) findViewById(R.id.hearder_left_tv);
		TextView shareText = (TextView) findViewById(R.id.hearder_right_tv);
		TextView centerText = (TextView) findViewById(R.id.hearder_mid_title);

		shareText.setVisibility(View.GONE);
		centerText.setText("订单详情");
		backText.setBackgroundResource(R.drawable.header_back_selector);
		backText.setOnClickListener(new OrderBackClickListener(this));
	}

	private void initData() {
		Bundle extras = getIntent().getExtras();
		// options is an inherited field. Because it is already non-null when loadImage runs, rows
		// use these drawables, not the ones passed to loadImage.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.shop_default_bg_1)
				.showImageOnFail(R.drawable.shop_default_bg_1).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// Must precede all field filling below, which dereferences the views found here.
		initViews();
		if (extras != null) {
			flag = extras.getInt("commem_flag");
			orderMode = (OrderModeList.OrderMode) extras.get("list");
			orderId = orderMode.id;
			List<MyGoods> myGoodsList = orderMode.myGoodsList;
			// With an empty or null goods list, none of the texts below are set and the layout
			// defaults remain.
			if (myGoodsList != null && myGoodsList.size() > 0) {

				// For example, 5 goods show "共5件商品，点击查看全部", and the loop below still inflates only
				// the first three.
				if (myGoodsList.size() > 3) {
					lookMoreLayout.setVisibility(View.VISIBLE); // 商品超过3件，才展示查看更多
					totalSizeText.setText("共" + myGoodsList.size()
							+ "件商品，点击查看全部");
				} else {
					lookMoreLayout.setVisibility(View.GONE); // 商品超过3件，才展示查看更多
				}
				// remark
				if (orderMode.c_description == null
						|| orderMode.c_description.equals("")) {
					remarkText.setText("无");
				} else {
					remarkText.setText(orderMode.c_description);
				}
				// 物流公司
				if (orderMode.express_company == null
						|| orderMode.express_company.equals("null")
						|| orderMode.express_company.equals("")) {
					expressText.setText("无");
				} else {
					expressText.setText(orderMode.express_company);
				}
				// 快递单号
				if (orderMode.express_num == null
						|| "null".equals(orderMode.express_num)
						|| orderMode.express_num.equals("")) {
					expressNumText.setText("无");
				} else {
					expressNumText.setText(orderMode.express_num);
				}
				// 商品总价
				if (orderMode.sum_price == null
						|| orderMode.sum_price.equals("0")) {

					totalPriceText.setText("¥0.00");
				} else {
					String priceString = Utills
							.getmyDouble(orderMode.sum_price);

					totalPriceText.setText("¥" + priceString);
				}
				// 运费
				if (orderMode.freight == null || orderMode.freight.equals("0")) {
					transPriceText.setText("¥0.00");
				} else {
					String freightString = Utills
							.getmyDouble(orderMode.freight);
					transPriceText.setText("¥" + freightString);
				}
				// 合计
				DecimalFormat df = new DecimalFormat("0.00");
				// A null field counts as zero. Any other value must be numeric text, since
				// parseDouble throws on text such as "null".
				double sumPrice = orderMode.sum_price == null ? 0 : Double.parseDouble(orderMode.sum_price);
				double freight = orderMode.freight == null ? 0 : Double.parseDouble(orderMode.freight);
				// Worked example: sum_price "12.5" and freight "8" give 20.5, displayed as
				// "¥20.50".
				double sum = sumPrice + freight;

				// A zero or negative sum shows ¥0.00.
				if (sum > 0) {
					String sumString = df.format(sum);
					totalText.setText("¥" + sumString);
				} else {
					totalText.setText("¥0.00");
				}
				// 联系人
				if (orderMode.c_name == null || orderMode.c_name.equals("")) {
					ownerText.setText("");
				} else {
					ownerText.setText(orderMode.c_name);
				}
				// 联系人手机号
				if (orderMode.c_phone == null || orderMode.c_phone.equals("")) {
					telephoneText.setText("");
				} else {
					telephoneText.setText(orderMode.c_phone);
				}
				// 收货地址
				if (orderMode.c_address == null || orderMode.c_address.equals("")) {
					addressText.setText("");
				} else {
					addressText.setText("收货地址 :" + orderMode.c_address);
				}
				// 订单号
				if (orderMode.order_num == null || orderMode.order_num.equals("")) {
					orderNumText.setText("");
				} else {
					orderNumText.setText(orderMode.order_num);
				}
				// 下单日期
				if (orderMode.ctime == null || orderMode.ctime.equals("")) {
					orderTimeText.setText("");
				} else {
					// ctime must be numeric text for Long.parseLong; otherwise a
					// NumberFormatException is thrown.
					String ctime = Utills.longToString(Long
							.parseLong(orderMode.ctime));
					orderTimeText.setText(ctime);
				}
				for (int i = 0; i < myGoodsList.size(); i++) {
					// Only the first three goods are inflated; the rest appear in the dialog from
					// showGoodsDialog.
					if (i < 3) {
						MyGoods goods = myGoodsList.get(i);
						View inflate = View.inflate(this, R.layout.imgitem,
								null);
						// Separator line below each row; its height comes from R.dimen.height.
						View view = new View(this);
						view.setBackgroundColor(Color.parseColor("#e0dede"));
						int height = (int) getResources().getDimension(
								R.dimen.height);
						productImage = (ImageView) inflate
								.findViewById(R.id.img);
						productNameText = (TextView) inflate
								.findViewById(R.id.productName);
						propertyText = (TextView) inflate
								.findViewById(R.id.productPropety);
						priceText = (TextView) inflate
								.findViewById(R.id.productPric);
						priceNumText = (TextView) inflate
								.findViewById(R.id.productPricNum);
						propertyLayout = (LinearLayout) inflate
								.findViewById(R.id.ll_propety);
						options = new DisplayImageOptions.Builder()
								.showImageForEmptyUri(R.drawable.shop_default_bg_1)
								.showImageOnFail(R.drawable.shop_default_bg_1).resetViewBeforeLoading(true)
								.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(0))
								.build();
						LayoutParams itemParams = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						LayoutParams lineParams = new LayoutParams(
								LayoutParams.MATCH_PARENT, height);
						inflate.setLayoutParams(itemParams);
						view.setLayoutParams(lineParams);
						if (goods.title == null || "".equals(goods.title)
								|| "null".equals(goods.title)) {
							productNameText.setText("");
						} else {
							productNameText.setText(goods.title);
						}
						if (goods.content == null || "".equals(goods.content)
								|| "null".equals(goods.content)) {
							// The property row is hidden when content is null, "" or "null".
							propertyLayout.setVisibility(View.GONE);
						} else {
							propertyText.setText(goods.content);
							propertyLayout.setVisibility(View.VISIBLE);
						}
						priceNumText.setText("×" + goods.num + "件");
						if (goods.one_price == null
								|| "null".equals(goods.one_price)
								|| "0".equals(goods.one_price)) {
							priceText.setText("0.00");
						} else {
							String priceString = Utills
									.getmyDouble(goods.one_price);
							priceText.setText(priceString);
						}
						// Uses the first image's rid appended to the host prefix; an empty but
						// non-null list makes get(0) throw.
						if (goods.imgList != null) {
							String imageUri = NetworkConstants.RC_UPYUN_HTTP
									+ ((Goods.ImageMode) goods.imgList.get(0)).getRid();
							loadImage(imageUri, productImage,
									R.drawable.default_horview,
									R.drawable.default_horview);
						}

						inflate.setOnClickListener(new ExpandGoodsClickListener(
								this));

						// Each row is followed by its separator, so three goods add six children.
						imgContainer.addView(inflate);
						imgContainer.addView(view);
					}
				}
			}
		}

		// Listeners are attached even without extras.
		initListeners();
		// Waiting orders show the first action layout, and shipped orders show the second. Closed
		// orders hide both layouts. Any other flag leaves the layout defaults.
		if (flag == OderMainActivity.TAB_WAIT_DEAL) {
			stateText.setText("待处理");
			tempView.setVisibility(View.VISIBLE);
			operateOneLayout.setVisibility(View.VISIBLE);
			operateTwoLayout.setVisibility(View.GONE);
		} else if (flag == OderMainActivity.TAB_HAS_DELIVER) {
			stateText.setText("已发货");
			tempView.setVisibility(View.GONE);
			operateTwoLayout.setVisibility(View.VISIBLE);
			operateOneLayout.setVisibility(View.GONE);
		} else if (flag == OderMainActivity.TAB_HAS_CLOSED) {
			stateText.setText("已关闭");
			tempView.setVisibility(View.VISIBLE);
			operateTwoLayout.setVisibility(View.GONE);
			operateOneLayout.setVisibility(View.GONE);
		}
	}

	/** 关闭订单 **/
	final void closeOrder(String order_id) {
		// Sends a single order_id parameter. The callback is registered before execute, and a
		// ModuleException there is only printed, so no result reaches the callback.
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("order_id", order_id));
		Command command = Command
				.create("/tmeipu/IMeipuModule/post",
						NetworkConstants.BASEURL
								+ "/buc/order/close_order_app", requestParams);
		command.addCallback(new CommandResultListener(this));
		try {
			CommandCenter.getInstance().execute(command); 
		} catch (ModuleException e) {
			e.printStackTrace();
		}
	}

	private void initListeners() {
		sendGoodsText.setOnClickListener(new OpenOrderEnterListener(this));
		closedOrderText.setOnClickListener(new CloseOrderClickListener(this));
	}

	private void initViews() {

		remarkText = (TextView) findViewById(R.id.mark);
		lookMoreLayout = (LinearLayout) findViewById(R.id.lookMore);
		lookMoreLayout.setOnClickListener(this);
		totalPriceText = (TextView) findViewById(R.id.totalPrice);
		transPriceText = (TextView) findViewById(R.id.transPrice);
		totalText = (TextView) findViewById(R.id.total);
		ownerText = (TextView) findViewById(R.id.owner);
		telephoneText = (TextView) findViewById(R.id.telephone);
		addressText = (TextView) findViewById(R.id.address);
		orderNumText = (TextView) findViewById(R.id.orderNum);
		orderTimeText = (TextView) findViewById(R.id.orderTime);
		stateText = (TextView) findViewById(R.id.state);
		sendGoodsText = (TextView) findViewById(R.id.sendGoods);
		closedOrderText = (TextView) findViewById(R.id.closedOrder);
		expressText = (TextView) findViewById(R.id.orderExpress);
		expressNumText = (TextView) findViewById(R.id.expressNum);
		totalSizeText = (TextView) findViewById(R.id.totalSize);
		operateOneLayout = (LinearLayout) findViewById(R.id.ll_one);
		operateTwoLayout = (LinearLayout) findViewById(R.id.ll_two);
		imgContainer = (LinearLayout) findViewById(R.id.ll_imgView);
		tempView = (View) findViewById(R.id.tempView);
	}

	final void showGoodsDialog() {

		DialogForPopwindow dialog = new DialogForPopwindow(this,
				R.style.MyDialog, R.layout.dialog_product);

		int width = BCApplication.getInstance().screenWidth;
		// Integer division runs first: a screen height of 1000 gives 333 * 2 = 666, and 1920 gives
		// 1280.
		int height = BCApplication.getInstance().screenHeight / 3 * 2;
		LinearLayout linearLayout = (LinearLayout) dialog
				.findViewById(R.id.layout);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				width, height);
		linearLayout.setLayoutParams(lParams);
		linearLayout.setGravity(Gravity.CENTER);

		TextView numText = (TextView) dialog.findViewById(R.id.productNum);
		ImageView closeView = (ImageView) dialog.findViewById(R.id.close);
		// Counts every goods entry, not just the three shown inline.
		numText.setText("共" + orderMode.myGoodsList.size() + "件");
		ListView listView = (ListView) dialog.findViewById(R.id.productList);

		GoodsAdapter adapter = new GoodsAdapter(orderMode, this);
		listView.setAdapter(adapter);
		closeView.setOnClickListener(new DismissPopupListener(this, dialog));
		dialog.show();// 显示自定义Dialog要加上此句代码
	}

	/**
	 * Hands OrderCompleteRunnable to the UI thread, so this can be called from a non-UI thread.
	 */
	protected void refreshView(String status) {
		runOnUiThread(new OrderCompleteRunnable(this));

	}

	/**
	 * 图片加载显示
	 * 
	 * @param url
	 *            地址
	 * @param module
	 *            显示控件
	 * @param loading
	 *            加载图
	 * @param error
	 *            错误图
	 */
	protected void loadImage(String url, ImageView module, int loading, int error) {
		// Builds options from the given drawables only when none exist; otherwise the existing
		// options are reused and the drawable arguments have no effect.
		if (options == null) {
			options = new DisplayImageOptions.Builder().showImageOnLoading(loading).showImageForEmptyUri(error)
					.showImageOnFail(error).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
		}
		ImageLoader.getInstance().displayImage(url, module, options);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.lookMore:
			showGoodsDialog();

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before initHeader and initData call findViewById.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		initHeader();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only the first back press (repeat count 0) is handled here. When the push flag is set,
		// it is cleared and MY_FLAG is raised before finishing with the slide animation. Repeats
		// and other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			if (MeipuUtils.IS_PUSH_FLAG) {
				MeipuUtils.IS_PUSH_FLAG = false;
				MeipuUtils.MY_FLAG = true;
			}
			OrderDetailActivity.this.finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);

		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
