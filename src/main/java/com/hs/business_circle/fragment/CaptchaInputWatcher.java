/*
 * Keeps RegisterCheckFragment's captcha state in step with the input. Non-empty text sets
 * captchaFilled, shows the clear button and enables the header's next action, and empty text
 * reverses all three.
 */
package com.hs.business_circle.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CaptchaInputWatcher implements TextWatcher {
	final RegisterCheckFragment fragment;

	CaptchaInputWatcher(RegisterCheckFragment registerCheckFragment) {
		fragment = registerCheckFragment;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the EditText itself rather than s, so the check sees the field's full current
		// text.
		String content = fragment.captchaInput.getText().toString();
		if (content != null && content.length() > 0) {
			fragment.captchaFilled = true;
			fragment.clearButton.setVisibility(View.VISIBLE);
			fragment.mHeardRightText.setEnabled(true);
		} else {
			fragment.captchaFilled = false;
			fragment.clearButton.setVisibility(View.GONE);
			fragment.mHeardRightText.setEnabled(false);
		}
	}
}
