/*
 * Toggles praise of the shown shop. For a user with a privacy id, it sends cancelPraise or praise
 * through httpUtils according to isPraise, and does nothing while shopDetails is null. Otherwise
 * it opens UserManagerActivity with the same from="follow" extra and request code 999 as
 * FollowClickListener. DetailsHandler changes the praise flag.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;

import com.hs.business_circle.R;

class PraiseClickListener implements android.view.View.OnClickListener {

	final MobileDetailsActivity activity;

	PraiseClickListener(MobileDetailsActivity activity1) {
		activity = activity1;
	}

	public void onClick(View v) {
		if (activity.userPrivacy != null && activity.userPrivacy.getId() != null) {
			if (activity.shopDetails != null) {
				if (activity.shopDetails.isPraise()) {
					activity.httpUtils.cancelPraise(activity.shopDetails.getId(), activity.userPrivacy.getId());
				} else {
					activity.httpUtils.praise(activity.shopDetails.getId(), activity.userPrivacy.getId());
				}
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, com.hs.business_circle.activity.UserManagerActivity.class);
			intent.putExtra("from", "follow");
			activity.startActivityForResult(intent, 999);
			activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_top_out);
		}
	}
}
