/*
 * Focus listener that swaps an underline drawable when an input gains or loses focus. In mode 1
 * the line is the EditText's own bottom compound drawable; in any other mode it is the background
 * of a separate underline view.
 */
package com.hs.business_circle.ui;

import android.view.View;
import android.widget.EditText;

import com.hs.business_circle.R;

class CreateItemFocusListener implements View.OnFocusChangeListener {
	private final View underline;
	private final EditText editText;
	private final int mode;
	final MyCreateItemView view;

	CreateItemFocusListener(MyCreateItemView view, int mode, EditText editText, View underline) {
		this.view = view;
		this.mode = mode;
		this.editText = editText;
		this.underline = underline;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (this.mode == 1) {
			// Zeros for left, top and right mean no drawable on those sides.
			if (hasFocus)
				this.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.xian_shulu);
			else
				this.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.hengxian);
		} else if (hasFocus)
			this.underline.setBackgroundResource(R.drawable.xian_shulu);
		else
			this.underline.setBackgroundResource(R.drawable.hengxian);
	}
}
