/*
 * Text watcher that keeps the reset-password screen's header action and clear button in step with
 * newPswInput. Both turn on when the field has text and off when it is empty.
 */
package com.hs.business_circle.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonTextWatcher implements   TextWatcher {
	final FindBackPswFragment service;
	ClearButtonTextWatcher (FindBackPswFragment service){
		this.service = service;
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
		
		String uid = service.newPswInput.getText().toString();

		
		if (uid != null && uid.length() > 0) {
			service.mHeardRightText.setEnabled(true);
			service.clearButton.setVisibility(View.VISIBLE);

			
		} else {
			service.mHeardRightText.setEnabled(false);
			// GONE rather than INVISIBLE, so the hidden button frees its layout space.
			service.clearButton.setVisibility(View.GONE);

		}
		
	}

}
