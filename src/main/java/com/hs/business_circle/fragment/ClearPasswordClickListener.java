/*
 * Click handler that empties LoginFragment's password field. PasswordInputWatcher sees that
 * change, then hides the clear button and disables the finish action.
 */
package com.hs.business_circle.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class ClearPasswordClickListener implements OnClickListener {
	final LoginFragment loginFragment;
	ClearPasswordClickListener(LoginFragment loginFragment){
		this.loginFragment = loginFragment ;
	}
	@Override
	public void onClick(View v) {
		
		loginFragment.passwordInput.setText("");
	}

}
