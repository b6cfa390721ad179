/*
 * Click handler that empties LoginFragment's account field. UidInputWatcher sees that change, then
 * hides the clear button and disables the finish action.
 */
package com.hs.business_circle.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class ClearUidClickListener implements OnClickListener {
	final LoginFragment loginFragment;
	ClearUidClickListener(LoginFragment loginFragment){
		this.loginFragment = loginFragment ;
	}

	@Override
	public void onClick(View v) {
		loginFragment.uidInput.setText("");
		
	}

}
