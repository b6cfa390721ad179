/*
 * Turns the fragment's goodsList into list rows: each row shows an image, title, description,
 * prices, a recommend badge and a strip of extra thumbnails. The adapter keeps no data of its own.
 * Count, items and row contents are all read from the fragment's goodsList, so that list must
 * change on the main thread, followed by notifyDataSetChanged. Taps on the main image, the bottom
 * bar or the description call the fragment's showShareWindow. A tap on a thumbnail opens
 * ImageSwitcherActivity with the goods' whole image list. Image loading goes through the
 * fragment's setPhoto and setPhotos.
 */
package com.hs.business_circle.meipu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.activity.ImageSwitcherActivity;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.netconfig.NetworkConstants;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DataListAdapter extends BaseAdapter {

	/**
	 * The recommend badge is shown only when Goods.getRecommend equals this value.
	 */
	private static final String RECOMMED = "1";

	/**
	 * Owning fragment; it supplies the goods list, the inflater, the resources and the image and
	 * share helpers.
	 */
	private final MeipuRightFragment fragment;

	/**
	 * Only the fragment is kept; rows are inflated with the fragment's inflater.
	 */
	public DataListAdapter(MeipuRightFragment meipuRightFragment,
			Context context) {
		super();
		this.fragment = meipuRightFragment;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no goods rows before the first load.
		return fragment.goodsList == null ? 0 : fragment.goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a missing or empty list; otherwise the list itself handles the
		// position.
		if (fragment.goodsList == null || fragment.goodsList.isEmpty()) {
			return null;
		}

		return fragment.goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id moves to another goods when rows are removed
		// above it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Goods vo = (Goods) fragment.goodsList.get(position);
		// A new row is inflated on every call and the passed convertView is replaced, so each row
		// gets a fresh holder, fresh listeners and an empty thumbnail strip.
		final ViewHolder holder = new ViewHolder(fragment);
		convertView = fragment.inflater.inflate(R.layout.right_fragment_layout, null);
		holder._good_icon = (ImageView) convertView.findViewById(R.id.image_iv);
		holder.iv_recommend = (ImageView) convertView.findViewById(R.id.iv_recommend);
		holder.bottom_layout = (RelativeLayout) convertView.findViewById(R.id.bottom_layout);
		// The three click handlers read goodsList at click time rather than the captured vo, so
		// they act on whatever sits at this position when tapped.
		holder._good_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				fragment.showShareWindow((Goods) fragment.goodsList.get(position), position,((Goods) fragment.goodsList.get(position)).getRecommend());

			}
		});
		holder.bottom_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				fragment.showShareWindow((Goods) fragment.goodsList.get(position), position,((Goods) fragment.goodsList.get(position)).getRecommend());

			}
		});
		holder._titel_tv = (TextView) convertView
				.findViewById(R.id.text_tv1);

		holder.fenxiang = (TextView) convertView
				.findViewById(R.id.fenxiang_tv);
		holder._desc_tv = (TextView) convertView.findViewById(R.id.text_tv2);
		holder._price = (TextView) convertView.findViewById(R.id.text_tv3);
		holder._origprice = (TextView) convertView
				.findViewById(R.id.text_tv4);
		holder.pricetitle1 = (TextView) convertView
				.findViewById(R.id.text_tv_b);
		holder.pricetitle2 = (TextView) convertView
				.findViewById(R.id.text_tv_a);
		holder.old_layout = (RelativeLayout) convertView
				.findViewById(R.id.old_layout);
		holder.ll_myAdd_pic = (LinearLayout) convertView
				.findViewById(R.id.ll_myAdd_pic);
		holder.ll_discript = (LinearLayout) convertView
				.findViewById(R.id.ll_discript);
		holder.ll_discript.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				fragment.showShareWindow((Goods) fragment.goodsList.get(position), position,((Goods) fragment.goodsList.get(position)).getRecommend());

			}
		});
		Log.d("OUTPUT", "vo.getType()====" + vo.getType());
		// Type "640" sizes the image to screen width by screen width minus two margins; any other
		// type gets half the width as height. Example with a 1080 px screen and a 20 px margin:
		// 1080x1040 for "640", 1080x540 otherwise.
		if (vo != null && vo.getType() != null && "640".equals(vo.getType())) {
			holder._good_icon.getLayoutParams().width = BCApplication
					.getInstance().screenWidth;
			holder._good_icon.getLayoutParams().height = BCApplication
					.getInstance().screenWidth
					- (int) fragment.getResources().getDimension(
							R.dimen.shop_detail_marginq) * 2;
			holder._good_icon.setImageResource(R.drawable.default_camera);

		} else {
			holder._good_icon.getLayoutParams().width = BCApplication
					.getInstance().screenWidth;
			holder._good_icon.getLayoutParams().height = BCApplication
					.getInstance().screenWidth
					* 1 / 2;
			holder._good_icon.setImageResource(R.drawable.shop_default_bg);

		}
		
		// The badge shows only when the goods' recommend value equals RECOMMED.
		if (vo != null && RECOMMED != null && vo.getRecommend().equals(RECOMMED)) {
			holder.iv_recommend.setVisibility(View.VISIBLE);
		}else{
			holder.iv_recommend.setVisibility(View.GONE);
		}		
		// One margin of padding is added on the left and on the right. For type "640" the content
		// area is then as wide as it is tall: 1040x1040 in the example above.
		holder._good_icon.setPadding(
				(int) fragment.getResources().getDimension(
						R.dimen.shop_detail_marginq),
				0,
				(int) fragment.getResources().getDimension(
						R.dimen.shop_detail_marginq), 0);
		convertView.setTag(holder);

		if (vo != null) {
			if (vo.imageModeList != null && vo.imageModeList.size() > 0) {
				for (int i = 0; i < vo.imageModeList.size(); i++) {
					// One ImageView per extra image, added to the row's horizontal strip.
					final ImageView iv = new ImageView(fragment.getActivity());
					iv.setScaleType(ScaleType.FIT_XY);
					// The tag holds the image index, so the viewer opens at the tapped image.
					iv.setTag(i);

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);

					fragment.setPhotos(NetworkConstants.RC_UPYUN_HTTP
							+ ((Goods.ImageMode) vo.imageModeList.get(i)).getRid() + "!h2", iv,
							vo, R.drawable.default_horview);
					iv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Taps within 2000 ms of the last launch are ignored. exitTime is
							// shared by every thumbnail of this adapter, so the guard spans rows.
							if (System.currentTimeMillis() - exitTime < 2000) {
								return;
							}
							int curp = (Integer) iv.getTag();
							Intent i = new Intent(fragment.getActivity(),
									ImageSwitcherActivity.class);
							Bundle bundle = new Bundle();
							// The whole image list goes along with the tapped index, under
							// "imageList" and "position".
							bundle.putSerializable(
									"imageList",
									(Serializable) vo.imageModeList);
							bundle.putInt("position",
									curp);
							i.putExtras(bundle);
							fragment.startActivity(i);
							exitTime = System.currentTimeMillis();
						}
					});
					int height=((Goods.ImageMode) vo.imageModeList.get(i)).getHeight();
					int width=((Goods.ImageMode) vo.imageModeList.get(i)).getWidth();
					// Every thumbnail is one fifth of the screen height tall, and its width is
					// scaled by the same ratio. Example: screen height 1920 gives 384; a 800x600
					// image gives ratio 600/384 = 1.5625, rounded to 1.56, and width 800/1.56 =
					// 512.82, laid out as 512 px.
					float tempHeight=BCApplication.getInstance().screenHeight*1/5;
					// Locale.US symbols keep "." as the decimal separator, so parseFloat and
					// valueOf can read the formatted text back on comma-decimal locales.
					DecimalFormat    df   = new DecimalFormat("###.00", new DecimalFormatSymbols(Locale.US));  

					float a=Float.parseFloat(df.format(height/tempHeight));					
					float b=Float.valueOf(df.format(width/a));

				    lp.height = (int) (tempHeight);
					lp.width = (int) (b);
					// A 10 px gap separates the thumbnails.
					lp.rightMargin=10;
					iv.setLayoutParams(lp);

					holder.ll_myAdd_pic.addView(iv);
				}
			}
			if (vo.getName() != null && !"".equals(vo.getName())) {
				holder._titel_tv.setText(vo.getName());
			} else {
				holder._titel_tv.setText("");

			}

			if (vo.getDescription() != null
					&& !"".equals(vo.getDescription())) {
				holder._desc_tv.setVisibility(View.VISIBLE);

				holder._desc_tv.setText(vo.getDescription());
			} else {

				holder._desc_tv.setText("");
				holder._desc_tv.setVisibility(View.GONE);

			}
			String nowp = vo.getNowPrice();
			// A missing, empty or "0" price hides the price and its label instead of showing ¥0.
			if (nowp != null && !"".equals(nowp) && !"0".equals(nowp)) {

				holder._price.setText("¥" + nowp);
				holder._price.setVisibility(View.VISIBLE);
				holder.pricetitle2.setVisibility(View.VISIBLE);

			} else {

				holder._price.setText("");
				holder.pricetitle2.setVisibility(View.GONE);
				holder._price.setVisibility(View.GONE);
			}
			String origp = vo.getOriginalPrice();
			// The original price has the same rule; its whole block is hidden.
			if (origp != null && !"".equals(origp) && !"0".equals(origp)) {

				holder._origprice.setText("¥" + origp);
				holder.old_layout.setVisibility(View.VISIBLE);

			} else {

				holder._origprice.setText("");
				holder.old_layout.setVisibility(View.GONE);

			}

			// The literal string "null" counts as no logo, like null and empty. Without a logo the
			// row keeps the placeholder set above.
			if (vo.getLogo() != null && !"".equals(vo.getLogo())
					&& !"null".equals(vo.getLogo())) {
				holder._good_icon.setTag(vo.getLogo());
				// The load call follows the type. "640" goes through setPhoto with the camera
				// placeholder. "320" loads the plain logo URL. Any other type loads the logo with
				// a "!wh4" suffix.
				if (vo != null && vo.getType() != null
						&& "640".equals(vo.getType())) { // 根据type设置图片类型

					fragment.setPhoto(NetworkConstants.RC_UPYUN_HTTP + vo.getLogo(),
							holder._good_icon, vo);

				} else if (vo != null && vo.getType() != null
						&& "320".equals(vo.getType())) { // 根据type设置图片类型

					fragment.setPhotos(NetworkConstants.RC_UPYUN_HTTP + vo.getLogo(),
							holder._good_icon, vo, R.drawable.shop_default_bg);

				} else {

					fragment.setPhotos(NetworkConstants.RC_UPYUN_HTTP + vo.getLogo()
							+ "!wh4", holder._good_icon, vo,
							R.drawable.shop_default_bg);

				}
			}

		}
		return convertView;

	}

	/**
	 * Time of the last thumbnail launch. It starts at 0, so the first tap always passes the 2000
	 * ms guard.
	 */
	protected long exitTime;

	protected long currentTime = System.currentTimeMillis();

	protected boolean timeType;
}
