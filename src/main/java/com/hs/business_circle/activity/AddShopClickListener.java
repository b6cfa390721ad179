/*
 * Opens MobileShopSettingActivity for a new shop, with the "vo" extra explicitly null and request
 * code 555, the same code EditShopClickListener uses.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class AddShopClickListener implements android.view.View.OnClickListener {

	final MobileDetailsActivity activity;

	AddShopClickListener(MobileDetailsActivity activity1) {
		activity = activity1;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("vo", (Serializable) null);
		intent.setClass(activity, MobileShopSettingActivity.class);
		activity.startActivityForResult(intent, 555);
	}
}
