/*
 * Back button handler that closes the statistics screen with the slide-left-in and slide-right-out
 * transition.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.R;

class StatisticsBackClickListener implements View.OnClickListener {

	final StatisticsActivity activity;

	StatisticsBackClickListener(StatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// Called right after finish so the animation applies to this exit.
		activity.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
	}
}
