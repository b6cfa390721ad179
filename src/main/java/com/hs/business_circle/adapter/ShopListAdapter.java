/*
 * Adapts a growing list of Shop entries to shop_list_item rows. setShops replaces the backing list
 * and addShops appends further pages to it. getView reuses views through a ShopViewHolder in the
 * row tag and fills in the logo, name, slogan, average spend and distance. The list is held by
 * reference, so the adapter and its caller share the same list.
 */
package com.hs.business_circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private List shops;
	private Context context;
	private ImageLoadingListener imageListener;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;

	public ShopListAdapter(Context context, List shops) {
		this.imageListener = new AnimateFirstDisplayListener();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// setShops turns a null argument into an empty ArrayList, so shops is never null after
		// construction and getCount returns 0 rather than failing.
		setShops(shops);

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shop_defult_icon)
				.showImageForEmptyUri(R.drawable.shop_defult_icon)
				.showImageOnFail(R.drawable.shop_defult_icon).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();

	}

	public void addShops(List moreShops) {
		// An empty page is ignored, and moreShops itself must not be null. The list passed to
		// setShops must support addAll, and this method does not call notifyDataSetChanged.
		if (moreShops.isEmpty() || shops == null) {
			return;
		}
		shops.addAll(moreShops);
	}

	public void setShops(List shops) {
		// A null argument becomes a fresh empty ArrayList; any other list is stored by reference.
		if (shops == null) {
			this.shops = new ArrayList();
		} else {
			this.shops = shops;
		}
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder shopViewHolder = null;
		if (convertView == null) {
			shopViewHolder = new ShopViewHolder(this);
			convertView = inflater.inflate(R.layout.shop_list_item, null);
			shopViewHolder.image = (ImageView) convertView
					.findViewById(R.id.nearby_shop_icon);
			shopViewHolder.name = (TextView) convertView
					.findViewById(R.id.nearby_shop_name);
			shopViewHolder.description = (TextView) convertView
					.findViewById(R.id.nearby_shop_description);
			shopViewHolder.averagePrice = (TextView) convertView
					.findViewById(R.id.nearby_shop_average_price);
			shopViewHolder.distance = (TextView) convertView
					.findViewById(R.id.nearby_shop_distance);

			convertView.setTag(shopViewHolder);
		} else {
			shopViewHolder = (ShopViewHolder) convertView.getTag();
		}

		Shop shop = (Shop) shops.get(position);

		// Places the logo path between the RC_UPYUN_HTTP prefix and the !wh1 suffix.
		// displayOptions shows shop_defult_icon while loading, for an empty uri and on failure.
		String imageUrl = NetworkConstants.RC_UPYUN_HTTP + shop.getLogo()
				+ "!wh1";
		imageLoader.displayImage(imageUrl, shopViewHolder.image, displayOptions);

		shopViewHolder.name.setText(shop.getName());
		shopViewHolder.description.setText(shop.getSlogan());

		// Empty consumption clears the text so a recycled row does not keep another shop's value.
		// Otherwise the text is people_average_price, then the value, then price_sign.
		if (StringUtil.isEmpty(shop.getConsumption())) {

			shopViewHolder.averagePrice.setText("");

		} else {

			String string = context.getString(R.string.people_average_price)
					+ shop.getConsumption()
					+ context.getString(R.string.price_sign);

			shopViewHolder.averagePrice.setText(string);

		}

		// The distance is printed as getDistance returns it, with miter_sign appended and no
		// rounding.
		shopViewHolder.distance.setText(shop.getDistance()
				+ context.getString(R.string.miter_sign));

		return convertView;
	}

}
