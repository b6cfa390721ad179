/*
 * Runnable that routes the user away from the entry screen. A stored loginStatus of true calls
 * navigateToMain. Otherwise a first launch goes to NavigationActivity and later launches go to
 * LoginRegistActivity.
 */
package com.hs.business_circle.activity;

import android.content.Intent;

import com.hs.business_circle.R;

/**
 * 
 * @category 用于欢迎页面重定向
 */
class HomeRedirectTask implements Runnable {

	final HomeActivity activity;

	HomeRedirectTask(final HomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void run() {
		Intent intent = new Intent();

		// A missing loginStatus key counts as logged out.
		if (activity.prefs.getBoolean("loginStatus", false)) {
			activity.navigateToMain();
		} else {
			// 如果是第一次启动，跳转到指引页面
			if (activity.isFirstIn) {
				intent.setClass(activity, NavigationActivity.class);
			} else {
				intent.setClass(activity, LoginRegistActivity.class);
			}
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			// Only this branch calls finish here; the logged-in branch does not.
			activity.finish();
		}
	}

}
