/*
 * Clear-button listener that empties FindPswCheckFragment's phone field; PhoneInputWatcher then
 * hides the button because the text is empty.
 */
package com.hs.business_circle.fragment;

import android.view.View;

class ClearInputListener implements View.OnClickListener {
	final FindPswCheckFragment fragment;

	ClearInputListener(FindPswCheckFragment findPswCheckFragment) {
		fragment = findPswCheckFragment;
	}

	public void onClick(View view) {
		fragment.phoneInput.setText("");
	}
}
