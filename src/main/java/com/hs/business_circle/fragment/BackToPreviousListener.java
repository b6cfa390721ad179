/*
 * Header back-button listener for FindPswCheckFragment that pops the top entry off that fragment's
 * back stack, returning to the previous screen.
 */
package com.hs.business_circle.fragment;

import android.view.View;

class BackToPreviousListener implements View.OnClickListener {
	final FindPswCheckFragment fragment;

	BackToPreviousListener(FindPswCheckFragment findPswCheckFragment) {
		fragment = findPswCheckFragment;
	}

	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
