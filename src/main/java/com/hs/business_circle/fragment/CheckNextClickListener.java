/*
 * When the check button is tapped, validates the trimmed phone number from FindPswCheckFragment. A
 * number that fails uidMatcher shows a toast, and a matching one is passed to checkMobileExist on
 * the fragment's AccountService, which was built with FindPswCheckHandler.
 */
package com.hs.business_circle.fragment;

import android.view.View;
import android.widget.Toast;

import com.hs.business_circle.R;
import com.hs.business_circle.util.RegexMatchUtil;

class CheckNextClickListener implements View.OnClickListener {
	final FindPswCheckFragment fragment;

	CheckNextClickListener(FindPswCheckFragment findPswCheckFragment) {
		fragment = findPswCheckFragment;
	}

	public void onClick(View v) {
		// Stored on the fragment because FindPswCheckHandler later sends the code to this same
		// mobile.
		fragment.mobile = fragment.phoneInput.getText().toString().trim();

		if (fragment.mobile != null && !RegexMatchUtil.uidMatcher(fragment.mobile)) {
			Toast.makeText(fragment.activity, fragment.getString(R.string.register_step_one), Toast.LENGTH_SHORT).show();
		} else if (fragment.mobile != null && RegexMatchUtil.uidMatcher(fragment.mobile)) {
			fragment.accountApi.checkMobileExist(fragment.mobile);
		}
	}
}
