/*
 * Supplies the shop photo grid from the activity's photoList of image paths, reusing inflated rows
 * through ShopImageViewHolder. Each image view is sized for three columns from the screen width.
 * Each non-empty path is loaded from RC_UPYUN_HTTP with the "!wh1" suffix through the activity's
 * displayImage.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.netconfig.NetworkConstants;

public class ShopImageAdapter extends BaseAdapter {

	private int index = 0;
	final MobileDetailsActivity activity;

	/**
	 * constructor function.
	 * 
	 */
	public ShopImageAdapter(MobileDetailsActivity activity1) {
		activity = activity1;
	}

	@Override
	public int getCount() {
		return activity.photoList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopImageViewHolder holder = null;
		String path = (String) activity.photoList.get(position);
		if (convertView == null) {
			holder = new ShopImageViewHolder(this);// 优化了一下，这里是调用了android界面优化
			convertView = activity.inflater.inflate(R.layout.shop_detail_gridview_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			// The size is set only when a row is first inflated. Example: screenWidth 720,
			// paddings 12 and 12 and gridSpacing 6 give a width of (720-12-12-12)/3 = 228 and a
			// height of (720-24)/3 = 232.
			holder.imageView.getLayoutParams().width = (BCApplication.getInstance().screenWidth - activity.photoGrid.getPaddingLeft() - activity.photoGrid.getPaddingRight() - (activity.gridSpacing * 2)) / 3;
			holder.imageView.getLayoutParams().height = (BCApplication.getInstance().screenWidth - 24) / 3;
			convertView.setTag(holder);
		} else {
			holder = (ShopImageViewHolder) convertView.getTag();
		}
		if (null != path && !"".equals(path)) {
			String borderImageUrl = NetworkConstants.RC_UPYUN_HTTP + "/" + path + "!wh1";
			activity.displayImage(borderImageUrl, holder.imageView);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
