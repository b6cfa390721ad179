package com.hs.business_circle.v5groupImage;

import android.view.View;

/** Closes the large image browser. */
class BackClickListener implements View.OnClickListener {
	final TTBrowseLargeImgActivity activity;

	BackClickListener(TTBrowseLargeImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
