/*
 * Text watcher on the login account field. It shows the clear button when the account has text,
 * and it enables submit when both fields have text.
 */
package com.hs.business_circle.fragment;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class UidInputWatcher implements  TextWatcher {
	final LoginFragment loginFragment;
	UidInputWatcher(LoginFragment loginFragment){
		this.loginFragment = loginFragment ;
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		

	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String uid = loginFragment.uidInput.getText().toString();

		String password = loginFragment.passwordInput.getText().toString();
		// Unlike PasswordInputWatcher it never sets canSubmit, so that flag follows password edits
		// only.
		if (uid != null && uid.length() > 0) {
			loginFragment.clearUidButton.setVisibility(View.VISIBLE);
			if (password != null && password.length() > 0) {
				loginFragment.mHeardRightText.setEnabled(true);
				
			}
		} else {
			// Emptying the account always disables the finish action, whatever the password holds.
			loginFragment.clearUidButton.setVisibility(View.GONE);
			loginFragment.mHeardRightText.setEnabled(false);
		}
		
	}

}
