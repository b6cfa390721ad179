/*
 * On message 7 with a non-empty string payload, saves the payload as the captcha and marks
 * password setting as in progress. It then hides the settings screen's own views and adds the
 * settingsHelper fragment in their place.
 */
package com.hs.business_circle.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hs.business_circle.R;

class SettingMessageHandler extends Handler {

	final SettingActivity activity;

	SettingMessageHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 7:
			activity.unusedText = (String) message.obj;
			// A null or empty payload stores nothing and leaves the screen unchanged, and other
			// message codes are ignored.
			if ((activity.unusedText == null) || ("".equals(activity.unusedText)))
				break;
			activity.prefsEditor.putString("captcha", activity.unusedText);
			activity.prefsEditor.putBoolean("issettingpsw", true);
			activity.prefsEditor.commit();
			activity.exitButton.setVisibility(View.GONE);
			activity.passwordLayout.setVisibility(View.GONE);
			activity.aboutLayout.setVisibility(View.GONE);
			activity.titleBar.setVisibility(View.GONE);
			activity.getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.fragment_container,
							activity.settingsHelper, null).commit();
		}
	}
}
