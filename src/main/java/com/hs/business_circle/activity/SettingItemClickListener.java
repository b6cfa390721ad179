/*
 * Handles taps on the settings menu. Position 0 opens the profile screen with tagtemp "4", and
 * position 1 requests a code for the user's mobile number.
 */
package com.hs.business_circle.activity;

import android.content.Intent;

import com.hs.business_circle.dialog.MenuClickListener;
import com.hs.business_circle.util.RegexMatchUtil;

class SettingItemClickListener implements MenuClickListener {

	final SettingActivity activity;
	private String mobile;

	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int position) {
		switch (position) {
		case 0:
			Intent intent = new Intent(activity, MyInfoActivity.class);
			intent.putExtra("tagtemp", "4");
			activity.startActivity(intent);
			break;
		case 1:
			// ignore repeated taps within two seconds
			if (System.currentTimeMillis() - activity.clickTime > 2000) {
				mobile = activity.userPrivacy.getMobile();
				// The code is sent only when a mobile number is stored and passes
				// RegexMatchUtil.uidMatcher. The click time is updated either way, so a failed
				// check still starts the two-second wait.
				if (mobile != null && RegexMatchUtil.uidMatcher(mobile)) {
					activity.serviceHelper.sendCode(mobile);
				}
				activity.clickTime = System.currentTimeMillis();
			}
			break;
		}
	}
}
