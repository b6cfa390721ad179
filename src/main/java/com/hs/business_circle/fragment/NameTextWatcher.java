/*
 * Text watcher for the nickname input that shows the fragment's clear button while the trimmed
 * text is non-empty. It also records the text before each edit and the selection after it.
 */
package com.hs.business_circle.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NameTextWatcher implements TextWatcher {
	
	final EditNameFragment host;
	private int maxLength = 20;
	private CharSequence beforeText;
	
	private int selectionStart;
	private int selectionEnd;

	NameTextWatcher(EditNameFragment editNameFragment) {
		host = editNameFragment;
	}

	public void afterTextChanged(Editable s) {

		selectionStart = host.nameEdit.getSelectionStart();
		selectionEnd = host.nameEdit.getSelectionEnd();
		host.countChineseChars(beforeText.toString());

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		beforeText = s;
	}

	/**
	 * The text is trimmed, so an input of only spaces hides the clear button.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String edit = host.nameEdit.getText().toString().trim();
		if (edit != null && edit.length() > 0)
			host.clearButton.setVisibility(View.VISIBLE);
		else
			host.clearButton.setVisibility(View.GONE);
	}
}
