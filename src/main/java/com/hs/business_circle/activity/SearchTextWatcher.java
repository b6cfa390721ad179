package com.hs.business_circle.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the search button beside the order search box while it holds text, hides it when empty.
 */
class SearchTextWatcher implements TextWatcher {

	final OderMainActivity activity;

	SearchTextWatcher(OderMainActivity activity) {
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
		activity.cancelTv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
