package com.hs.business_circle.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.hs.business_circle.R;

/**
 * Clears the red frame that SendGoodsClickListener puts on the express number row once a number
 * is typed or scanned into it.
 */
class ExpressNumTextWatcher implements TextWatcher {

	final OrderDetailEnterActivity activity;

	ExpressNumTextWatcher(OrderDetailEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.textLayout.setBackgroundResource(R.drawable.item_backgroud);
		}
	}
}
