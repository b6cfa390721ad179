/*
 * Adapts one order's goods list to imgitem rows. getCount and getItem read order.myGoodsList.
 * getView caches each row's views in a GoodsViewHolder through the row tag, then fills in the
 * first goods image, the title, the optional property text, the unit price and the quantity.
 * Images go through the shared ImageLoader with the options built in the constructor.
 */
package com.hs.business_circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.hs.business_circle.R;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.entities.OrderModeList;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.Utills;

/**
 *@描述 显示订单详情中的商品列表
 */
public class GoodsAdapter extends BaseAdapter {

	private OrderModeList.OrderMode order;
	private Context context;
	protected DisplayImageOptions options;

	public GoodsAdapter(OrderModeList.OrderMode order, Context context) {
		this.order = order;
		this.context = context;
		// Because options is set here, the fallback branch in loadImage is not taken unless
		// options is later cleared, so its resource arguments have no effect and missing or failed
		// images show shop_default_bg_1.
		this.options = new DisplayImageOptions.Builder().showImageForEmptyUri(
				R.drawable.shop_default_bg_1).showImageOnFail(R.drawable.shop_default_bg_1)
				.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(0)).build();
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
		return order.myGoodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return order.myGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder viewHolder = null;
		// A recycled row already carries its holder in the tag, so the id lookups run only once
		// for each inflated view.
		if (convertView == null) {
			viewHolder = new GoodsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.imgitem, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.img);

			viewHolder.productName = (TextView) convertView
					.findViewById(R.id.productName);
			viewHolder.property = (TextView) convertView
					.findViewById(R.id.productPropety);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.productPric);
			viewHolder.priceNum = (TextView) convertView
					.findViewById(R.id.productPricNum);

			viewHolder.propertyLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_propety);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GoodsViewHolder) convertView.getTag();
		}

		OrderModeList.OrderMode.MyGoods goods = (OrderModeList.OrderMode.MyGoods) order.myGoodsList
				.get(position);

		// 显示图片
		String imgurl = NetworkConstants.RC_UPYUN_HTTP
				+ ((Goods.ImageMode) goods.imgList.get(0)).getRid();

		loadImage(imgurl, viewHolder.image, R.drawable.default_horview,
				R.drawable.default_horview);

		// 显示商品名字
		viewHolder.productName.setText(goods.title);
		// 显示属性列表
		if (!(goods.content == null || "".equals(goods.content) || "null"
				.equals(goods.content))) {
			viewHolder.propertyLayout.setVisibility(View.VISIBLE);
			viewHolder.property.setText(goods.content);
		} else {
			viewHolder.propertyLayout.setVisibility(View.GONE);
		}

		String priceString = "";
		// Null or exactly "0" prints 0.00, and any other value goes through Utills.getmyDouble.
		// For example, "0.0" does not equal "0", so it takes the Utills path.
		if (goods.one_price == null || "0".equals(goods.one_price)) {
			priceString = "0.00";
		} else {
			priceString = Utills.getmyDouble(goods.one_price);
		}
		viewHolder.price.setText(priceString);
		String num = goods.num;
		// num is shown unchanged between the two symbols; a null num prints the word null because
		// of string concatenation.
		viewHolder.priceNum.setText("×" + num + "件");

		return convertView;
	}
}
