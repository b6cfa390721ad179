/*
 * Next action for the code-entry screen. With captchaFilled set and non-empty input, it moves to
 * FindBackPswFragment when the input equals the stored captcha, and otherwise shows an error
 * toast.
 */
package com.hs.business_circle.fragment;

import android.view.View;
import android.widget.Toast;

import com.hs.business_circle.R;

class RegisterNextListener implements View.OnClickListener {
	final RegisterCheckFragment fragment;

	RegisterNextListener(RegisterCheckFragment registerCheckFragment) {
		fragment = registerCheckFragment;
	}

	public void onClick(View v) {
		String input = fragment.captchaInput.getText().toString();
		if (fragment.captchaFilled && input != null && !"".equals(input)) {
			// The comparison is exact and case-sensitive, with no trimming of the input.
			if (fragment.captcha.equals(input)) {
				fragment.replace(fragment.nextFragment, true);
			} else {
				Toast.makeText(fragment.activity, fragment.getString(R.string.captcha_error), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
