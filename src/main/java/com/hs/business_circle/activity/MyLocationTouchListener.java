/*
 * Hides the location bubble while a finger is down or moving on the view, and shows it again on
 * release or cancel.
 */
package com.hs.business_circle.activity;

import android.view.MotionEvent;
import android.view.View;

class MyLocationTouchListener implements View.OnTouchListener {

	final TTChatMyLocationMapActivity activity;

	MyLocationTouchListener(TTChatMyLocationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.locationView.setVisibility(View.GONE);
			break;
		case MotionEvent.ACTION_UP:
			activity.locationView.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_MOVE:
			activity.locationView.setVisibility(View.GONE);
			break;
		case MotionEvent.ACTION_CANCEL:
			activity.locationView.setVisibility(View.VISIBLE);
			break;

		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
