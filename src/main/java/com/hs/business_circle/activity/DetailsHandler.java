/*
 * Applies results to MobileDetailsActivity on the handler's thread, dispatching on msg.what. Case
 * 1 takes a ShopDetailsVo from msg.obj, stores it as shopDetails, and fills the title, details,
 * logo, photo grid and follow/praise selection. Case 11 shows the bitmap that
 * DetailsImageLoadListener stored. Cases 9/7 and 3/5 turn follow and praise on or off, and case
 * 999 requests the details again.
 */
package com.hs.business_circle.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.ShopDetailsVo;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.ResourcesUtil;

class DetailsHandler extends Handler {
	final MobileDetailsActivity activity;

	DetailsHandler(MobileDetailsActivity activity1) {
		activity = activity1;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.noShopsLayout.setVisibility(View.GONE);
			Log.d("OUTPUTAAA", "===GET_DATA_SUCCESS===");
			activity.scrollView.setVisibility(View.VISIBLE);
			activity.scrollView.scrollTo(0, 0);
			activity.shopDetails = (ShopDetailsVo) msg.obj;
			if (activity.fromIntent && activity.shopDetails != null) {
				activity.rightButton.setImageResource(R.drawable.setting_selector);
			}
			Log.d("OUTPUTAAA", "===detailsVo===" + activity.shopDetails);
			if (activity.shopDetails != null) {
				if (activity.shopDetails.isFollow()) {
					// The last and current selection are set to the same value, 1 when followed
					// and 0 when not, so both start equal after each load; the praise positions
					// below follow the same rule.
					activity.lastSelectedIndex = 1;
					activity.selectedIndex = 1;
				} else {
					activity.lastSelectedIndex = 0;
					activity.selectedIndex = 0;
				}
				if (activity.shopDetails.isPraise()) {
					activity.lastSelectedPosition = 1;
					activity.selectedPosition = 1;
				} else {
					activity.lastSelectedPosition = 0;
					activity.selectedPosition = 0;
				}
			}

			if (activity.shopDetails != null) {
				activity.titleText.setText(activity.shopDetails.getName());
				activity.showShopDetails(activity.shopDetails);
				// The logo is shown only when it is non-null, not the text "null" and not empty.
				// Its URL is RC_UPYUN_HTTP, then "/", then the logo, then the "!wh1" suffix.
				if (null != activity.shopDetails.getLogo() && !"null".equals(activity.shopDetails.getLogo()) && !"".equals(activity.shopDetails.getLogo())) {
					String borderImageUrl = NetworkConstants.RC_UPYUN_HTTP + "/" + activity.shopDetails.getLogo() + "!wh1";
					activity.displayShopImage(borderImageUrl, activity.shopImage);
				}
				if (null != activity.shopDetails.getImages() && activity.shopDetails.getImages().length > 0) {
					// Old photos are cleared before copying, so a reload replaces the grid's
					// contents rather than appending to them; the adapter is notified after each
					// image is added.
					if (null != activity.photoList && !activity.photoList.isEmpty()) {
						activity.photoList.clear();
					}
					for (int i = 0; i < activity.shopDetails.getImages().length; i++) {
						activity.photoList.add(activity.shopDetails.getImages()[i]);
						activity.photoAdapter.notifyDataSetChanged();
					}
				}
				activity.updateFollowPraiseIcons();
			}
			activity.scrollView.smoothScrollTo(0, 0);
			break;
		case 2:
			Log.d("OUTPUTAAA", "===GET_DATA_DEFAILD===");
			break;
		case 11:
			if (null != activity.bitmap) {
				ResourcesUtil.putBitmap(activity.bitmap, activity.shopImage);
			}
			break;
		case 9:
			// Cases 9, 7, 3 and 5 call setters on shopDetails without a null check, so they rely
			// on case 1 having stored non-null details first.
			activity.lastSelectedIndex = 1;
			activity.shopDetails.setFollow(true);
			activity.updateFollowPraiseIcons();
			break;
		case 7:
			activity.lastSelectedIndex = 0;
			activity.shopDetails.setFollow(false);
			activity.updateFollowPraiseIcons();
			break;
		case 3:
			activity.lastSelectedPosition = 1;
			activity.shopDetails.setPraise(true);
			activity.updateFollowPraiseIcons();
			break;
		case 5:
			activity.lastSelectedPosition = 0;
			activity.shopDetails.setPraise(false);
			activity.updateFollowPraiseIcons();
			break;
		case 999:
			activity.httpUtils.getShopDetais(activity.shop.getId(), activity.userId);
			break;
		default:
			break;
		}
	}
}
