/*
 * Starts authorization for a ShareItemView on click: it flags the view as authorizing, loads its
 * platform, enables SSO and routes results to the view's platformListener.
 */
package com.hs.business_circle.ui;

import android.view.View;

class AuthorizeClickListener implements View.OnClickListener {

	final ShareItemView itemView;

	AuthorizeClickListener(ShareItemView shareItemView) {
		itemView = shareItemView;
	}

	@Override
	public void onClick(View view) {
		itemView.authorizing = true;
		
		itemView.loadPlatform();
		itemView.platform.SSOSetting(true);
		itemView.platform.setPlatformActionListener(itemView.platformListener);
		itemView.platform.authorize();
	}
}
