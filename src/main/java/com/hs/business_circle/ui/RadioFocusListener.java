/*
 * Focus listener that sets R.drawable.xian_shulu as the EditText's bottom compound drawable while
 * it has focus and R.drawable.hengxian otherwise, leaving the other three sides empty.
 */
package com.hs.business_circle.ui;

import android.view.View;
import android.widget.EditText;

import com.hs.business_circle.R;

class RadioFocusListener implements View.OnFocusChangeListener {
	private final EditText editText;
	final MyRadioButton button;

	RadioFocusListener(MyRadioButton button, EditText editText) {
		this.button = button;
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			this.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.xian_shulu);
		else
			this.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.hengxian);
	}
}
