/*
 * Key listener that hides or toggles the soft keyboard when Enter is pressed in a
 * CreateProductActivity field.
 */
package com.hs.business_circle.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SoftKeyboardDismissListener implements View.OnKeyListener {
	final CreateProductActivity activity;

	SoftKeyboardDismissListener(CreateProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the press is handled. The matching key release falls through and returns false.
		if (KeyEvent.KEYCODE_ENTER == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			// Consuming the Enter press keeps the view from handling it further.
			return true;
		}
		return false;
	}
}
