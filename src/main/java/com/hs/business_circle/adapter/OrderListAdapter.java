/*
 * Adapts a list of OrderModeList.OrderMode entries to order_list rows. getView reuses views
 * through an OrderViewHolder kept in the row tag. For each row it derives the item count summed
 * over the order's goods, the formatted creation time, the first goods title, the shop name, the
 * order total to two decimals and the first goods image. getCount and getItem read the public
 * orders list directly, so changes to it appear after the list view refreshes.
 */
package com.hs.business_circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.hs.business_circle.R;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.entities.OrderModeList;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.Utills;

import java.text.DecimalFormat;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, so the list passed to the constructor is the one read on every call.
	 */
	public List orders;
	/**
	 * Built at field initialization, so loadImage's fallback branch is not taken unless options is
	 * cleared, and rows show shop_default_bg_1 for missing or failed images.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(
			R.drawable.shop_default_bg_1).showImageOnFail(R.drawable.shop_default_bg_1)
			.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(0)).build();

	public OrderListAdapter(Activity activity, List orders) {
		this.context = activity;
		this.orders = orders;
	}

	protected void loadImage(String url, ImageView iv, int defaultBgResId,
			int errorBgResId) {
		if (options == null)
			options = new DisplayImageOptions.Builder().showImageOnLoading(defaultBgResId)
					.showImageForEmptyUri(errorBgResId).showImageOnFail(errorBgResId).resetViewBeforeLoading(true).cacheInMemory(true)
					.cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(url, iv, options);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		OrderViewHolder orderViewHolder = null;
		if (view == null) {
			orderViewHolder = new OrderViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.order_list,
					null);
			orderViewHolder.image = (ImageView) view.findViewById(R.id.img);
			orderViewHolder.title = (TextView) view
					.findViewById(R.id.productName);
			orderViewHolder.num = (TextView) view
					.findViewById(R.id.productNum);
			orderViewHolder.price = (TextView) view
					.findViewById(R.id.productPric);
			orderViewHolder.name = (TextView) view.findViewById(R.id.name);
			orderViewHolder.time = (TextView) view.findViewById(R.id.time);

			view.setTag(orderViewHolder);
		} else {
			orderViewHolder = (OrderViewHolder) view.getTag();
		}
		OrderModeList.OrderMode orderMode = (OrderModeList.OrderMode) orders.get(position);
		List myGoodsList = orderMode.myGoodsList;
		int num = 0;
		String price = null;
		// Every goods num must parse as an int or parseInt throws. For example, nums "2" and "3"
		// give a count of 5.
		for (int j = 0; j < myGoodsList.size(); j++) {
			price = ((OrderModeList.OrderMode.MyGoods) myGoodsList.get(j)).price;
			num += Integer.parseInt(((OrderModeList.OrderMode.MyGoods) myGoodsList.get(j)).num);
		}
		// ctime must be a numeric string that fits a long; Utills.longToString2 formats it.
		String time = Utills.longToString2(Long.parseLong(orderMode.ctime));

		// Assumes the order has at least one goods entry; the title comes from the first one.
		orderViewHolder.title.setText(((OrderModeList.OrderMode.MyGoods) myGoodsList.get(0)).title);
		// "0.00" keeps the integer part below 1, e.g. 0.5 formats as "0.50" and 0 as "0.00";
		// orderMode.price must parse as a double.
		DecimalFormat dec = new DecimalFormat("0.00");

		String priceStr = dec.format(Double.parseDouble(orderMode.price));
		String onePrice = "0.00";
		if (priceStr.equals(".00")) {
			priceStr = onePrice;
		}
		orderViewHolder.name.setText(orderMode.c_name);
		orderViewHolder.price.setText(priceStr);
		orderViewHolder.num.setText(num + "");
		orderViewHolder.time.setText(time);
		// 显示图片

		List imgList = ((OrderModeList.OrderMode.MyGoods) myGoodsList.get(0)).imgList;
		// With a null imgList the row shows the empty-uri image; a non-null list needs at least one
		// entry.
		if (imgList != null) {
			String imgurl = ((Goods.ImageMode) imgList.get(0)).getRid();
			loadImage(NetworkConstants.RC_UPYUN_HTTP + imgurl,
					orderViewHolder.image, R.drawable.default_horview,
					R.drawable.default_horview);
		} else {
			loadImage(null, orderViewHolder.image, R.drawable.default_horview,
					R.drawable.default_horview);
		}
		return view;
	}
}
