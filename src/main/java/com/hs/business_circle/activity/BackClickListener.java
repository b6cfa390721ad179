/*
 * Closes the details screen. It hands shopDetails back under "vo" with RESULT_OK only when details
 * exist and isDataStale is true; otherwise it finishes without a result, so the caller sees
 * RESULT_CANCELED.
 */
package com.hs.business_circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
	final MobileDetailsActivity activity;

	BackClickListener(MobileDetailsActivity activity1) {
		activity = activity1;
	}

	public void onClick(View v) {
		if (activity.shopDetails != null && activity.isDataStale()) {
			Intent intent = new Intent();
			intent.putExtra("vo", activity.shopDetails);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			activity.finish();
		}
	}
}
