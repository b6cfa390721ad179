/*
 * Text watcher on the login password field. It shows the clear button when the password has text,
 * and it enables submit when both fields have text.
 */
package com.hs.business_circle.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.hs.business_circle.util.StringUtil;

class PasswordInputWatcher implements  TextWatcher {
	final LoginFragment loginFragment;
	PasswordInputWatcher(LoginFragment loginFragment){
		this.loginFragment = loginFragment ;
	}
	@Override
	public void afterTextChanged(Editable s) {
		
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String psw = loginFragment.passwordInput.getText().toString();
		
		String uid=loginFragment.uidInput.getText().toString();
		// An empty password hides the clear button, clears canSubmit and disables the finish
		// action.
		if (psw != null && psw.length() > 0) {
			loginFragment.clearPasswordButton.setVisibility(View.VISIBLE);
			// A non-empty password with an empty account leaves the finish action as it was;
			// UidInputWatcher enables it once the account is typed.
			if(!StringUtil.isEmpty(uid)){
				loginFragment.canSubmit=true;
				loginFragment.mHeardRightText.setEnabled(true);
			}
		} else {
			loginFragment.canSubmit=false;
			loginFragment.clearPasswordButton.setVisibility(View.GONE);
			loginFragment.mHeardRightText.setEnabled(false);
		}
	}

}
