/*
 * Closes the about-us screen when its back button is clicked, then plays a slide transition.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.R;

/**
 * 
 * @category 关于我们页面返回按钮的点击事件
 */
class AboutUsBackClickListener implements View.OnClickListener {
	final AboutUsActivity activity;

	AboutUsBackClickListener(final AboutUsActivity aboutUsActivity) {

		activity = aboutUsActivity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
		// This must come right after finish() so the slide_left_in / slide_right_out pair replaces
		// the default exit animation.
		activity.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
	}
}
