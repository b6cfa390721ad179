/*
 * Answers a tap on a feature that is not available yet with a short toast, and takes no other
 * action.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.Toast;

class NotOpenClickListener implements android.view.View.OnClickListener {

	final MobileDetailsActivity activity;

	NotOpenClickListener(MobileDetailsActivity activity1) {
		activity = activity1;
	}

	public void onClick(View v) {
		Toast.makeText(activity, "此功能暂未开放，敬请期待!", Toast.LENGTH_SHORT).show();
	}
}
