/*
 * Closes BatchShareActivity on click and replaces the default exit transition with the
 * slide-left-in, slide-right-out pair.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.R;

class FinishClickListener implements View.OnClickListener {
	final BatchShareActivity activity;

	FinishClickListener(BatchShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
	}
}
