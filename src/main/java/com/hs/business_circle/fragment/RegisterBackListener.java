/*
 * Back action for the code-entry screen. If issettingpsw in "login" preferences is true, it opens
 * SettingActivity, finishes the current activity and pops the back stack. Otherwise it only pops
 * back to the previous step.
 */
package com.hs.business_circle.fragment;

import android.content.Intent;
import android.view.View;

import com.hs.business_circle.activity.SettingActivity;

class RegisterBackListener implements View.OnClickListener {
	final RegisterCheckFragment fragment;

	RegisterBackListener(RegisterCheckFragment registerCheckFragment) {
		fragment = registerCheckFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.preferences.getBoolean("issettingpsw", false)) {
			Intent intent = new Intent(fragment.activity,SettingActivity.class);
			fragment.startActivity(intent);
			fragment.activity.finish();
			fragment.getFragmentManager().popBackStack();
		} else {
			fragment.getFragmentManager().popBackStack();
		}
	}
}
