/*
 * Shows FindPswCheckFragment's clear button while the phone field has any text and hides it when
 * the field is empty, re-checking on every change.
 */
package com.hs.business_circle.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneInputWatcher implements TextWatcher {
	final FindPswCheckFragment fragment;

	PhoneInputWatcher(FindPswCheckFragment findPswCheckFragment) {
		fragment = findPswCheckFragment;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the whole current text of the field, not only the changed span.
		String content = fragment.phoneInput.getText().toString();
		if (content != null && content.length() > 0) {
			fragment.clearButton.setVisibility(View.VISIBLE);
		} else {
			fragment.clearButton.setVisibility(View.GONE);
		}
	}
}
