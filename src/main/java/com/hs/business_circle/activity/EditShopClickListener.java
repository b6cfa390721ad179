/*
 * Opens MobileShopSettingActivity with the current shop as "vo" under request code 555, but only
 * when fromIntent is set and shop is non-null.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;

class EditShopClickListener implements android.view.View.OnClickListener {
	final MobileDetailsActivity activity;

	EditShopClickListener(MobileDetailsActivity activity1) {
		activity = activity1;
	}

	public void onClick(View v) {
		if (activity.fromIntent && activity.shop != null) {
			Intent intent = new Intent();
			intent.putExtra("vo", activity.shop);
			intent.setClass(activity, MobileShopSettingActivity.class);
			activity.startActivityForResult(intent, 555);
		}
	}
}
