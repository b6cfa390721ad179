/*
 * Keeps the registration controls in step with the uid field: non-empty text shows the clear
 * button and enables Next, and empty text hides the button and disables Next.
 */
package com.hs.business_circle.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class UidTextWatcher implements TextWatcher {
	final RegisterFragment fragment;

	UidTextWatcher(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// nothing to do
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// nothing to do
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field rather than s, so it sees the whole current text; deleting the last
		// character gives length 0 and sets hasInput to false.
		String account = fragment.uidInput.getText().toString();
		if (account != null && account.length() > 0) {
			fragment.hasInput = true;
			fragment.clearButton.setVisibility(View.VISIBLE);
			fragment.mHeardRightText.setEnabled(true);

		} else {
			fragment.hasInput = false;
			fragment.clearButton.setVisibility(View.GONE);
			fragment.mHeardRightText.setEnabled(false);
		}
	}
}
