/*
 * Click handler that empties the host fragment's username input by setting it to an empty string.
 */
package com.hs.business_circle.fragment;

import android.view.View;

class ClearAccountListener implements View.OnClickListener {
	
	final RegisterCheckFragment2 host;

	ClearAccountListener(RegisterCheckFragment2 registerCheckFragment2) {
		host = registerCheckFragment2;
	}

	public void onClick(View v) {
		host.usernameInput.setText("");
	}
}
