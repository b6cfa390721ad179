/*
 * Close button handler that finishes the location map screen without setting a result.
 */
package com.hs.business_circle.activity;

import android.view.View;

class MyLocationCloseListener implements View.OnClickListener {

	final TTChatMyLocationMapActivity activity;

	MyLocationCloseListener(TTChatMyLocationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
