/*
 * Click handler that closes the owning MainPicActivity by calling finish on each tap.
 */
package com.hs.business_circle.image.cache.morepic;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final MainPicActivity activity;

	BackClickListener(MainPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
