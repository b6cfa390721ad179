/*
 * Text watcher that keeps the host fragment's password clear button, its right header action and
 * its isUploading flag in step with both the password and username inputs after each edit.
 */
package com.hs.business_circle.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ButtonEnableWatcher implements TextWatcher {
	
	final RegisterCheckFragment2 host;

	ButtonEnableWatcher(RegisterCheckFragment2 registerCheckFragment2) {
		host = registerCheckFragment2;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Reads both inputs fresh rather than using s, so the result is the same whichever field
	 * triggered it. The header action and isUploading are true only when both password and
	 * username are non-empty; an empty password also hides the clear button.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String edit2 = host.passwordInput.getText().toString();
		String username = host.usernameInput.getText().toString();
		if ((edit2 != null) && (edit2.length() > 0)) {
			host.clearPswButton.setVisibility(View.VISIBLE);
			if ((username != null) && (username.length() > 0)) {
				host.isUploading = true;
				host.mHeardRightText.setEnabled(true);
			} else {
				host.isUploading = false;
				host.mHeardRightText.setEnabled(false);
			}
		} else {
			host.isUploading = false;
			host.clearPswButton.setVisibility(View.GONE);
			host.mHeardRightText.setEnabled(false);
		}
	}
}
