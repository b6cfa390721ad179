/*
 * Returns the shared location to the caller under the "glv" extra with RESULT_OK, then closes the
 * map screen.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.app.Activity;
import android.view.View;

class MyLocationConfirmListener implements View.OnClickListener {

	final TTChatMyLocationMapActivity activity;

	MyLocationConfirmListener(TTChatMyLocationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// While no location has been obtained, the tap does nothing and the screen stays open.
		if (TTChatMyLocationMapActivity.sharedLocation != null) {
			Intent intent = new Intent();
			intent.putExtra("glv",
					TTChatMyLocationMapActivity.sharedLocation);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
