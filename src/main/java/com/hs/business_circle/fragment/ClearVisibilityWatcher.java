/*
 * Text watcher that shows the username clear button while the username input has text, and enables
 * the header action only when the password input has text as well.
 */
package com.hs.business_circle.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearVisibilityWatcher implements TextWatcher {
	
	final RegisterCheckFragment2 host;
	private CharSequence beforeText;
	private int maxLength = 20;
	
	ClearVisibilityWatcher(RegisterCheckFragment2 registerCheckFragment2) {
		host = registerCheckFragment2;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		beforeText = s;
	}

	/**
	 * Both inputs are read fresh on each change. Unlike ButtonEnableWatcher, this path never
	 * changes isUploading, so that flag reflects only the last password-side update.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String edit = host.usernameInput.getText().toString();
		String password = host.passwordInput.getText().toString();
		if ((edit != null) && (edit.length() > 0)) {
			host.clearUserButton.setVisibility(View.VISIBLE);
			host.mHeardRightText.setEnabled((password != null) && (password.length() > 0));

		} else {
			host.clearUserButton.setVisibility(View.GONE);
			host.mHeardRightText.setEnabled(false);
		}
	}
}
