/*
 * Focus listener that swaps an underline view between a focused and an unfocused drawable. In mode
 * 1 it also sets the same drawable as the edit text's bottom compound drawable.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.EditText;

import com.hs.business_circle.R;

class UnderlineFocusListener implements View.OnFocusChangeListener {

	final CreateProductActivity activity;
	private final int mode;
	private final View underline;
	private final EditText editText;

	/**
	 * mode 1 also updates the bottom drawable of the edit text
	 */
	UnderlineFocusListener(CreateProductActivity activity, int mode,
			View underline, EditText editText) {
		this.activity = activity;
		this.mode = mode;
		this.underline = underline;
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Any mode value other than 1 falls to the else branch and changes only the separate
		// underline view.
		if (mode == 1) {
			if (hasFocus) {
				underline.setBackgroundResource(R.drawable.xian_shulu);
				// Passing zero for left, top and right clears those compound drawables, so only
				// the bottom one remains.
				editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						R.drawable.xian_shulu);
			} else {
				underline.setBackgroundResource(R.drawable.hengxian);
				editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						R.drawable.hengxian);
			}
		} else {
			if (hasFocus) {
				underline.setBackgroundResource(R.drawable.xian_shulu);
			} else {
				underline.setBackgroundResource(R.drawable.hengxian);
			}
		}
	}
}
