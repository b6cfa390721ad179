/*
 * Click listener bound to an AboutUsFragment whose onClick does nothing.
 */
package com.hs.business_circle.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	
	final AboutUsFragment host;

	EmptyClickListener(AboutUsFragment aboutUsFragment) {
		host = aboutUsFragment;
	}

	public void onClick(View v) {
	}
}
