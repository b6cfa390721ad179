/*
 * Click listener that asks the owner's StateChangeListener to switch to state 1, but only when
 * both a listener and a user record are present.
 */
package com.hs.business_circle.fragment;

import android.view.View;

class UserInfoClickListener implements View.OnClickListener {
	
	UserInfoClickListener(UserInfoFragment userInfoFragment) {
		owner = userInfoFragment;
	}

	public void onClick(View v) {
		if (owner.listener != null && owner.user != null)
			owner.listener.onStateChanged(1, true);
	}

	final UserInfoFragment owner;
}
