/*
 * Timer task that raises the soft keyboard for one EditText on the feedback screen when it runs.
 */
package com.hs.business_circle.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class SuggestFocusTask extends TimerTask {

	final SuggestActivity activity;

	private final EditText input;

	SuggestFocusTask(SuggestActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	/**
	 * run executes on the Timer's own thread, not the UI thread.
	 */
	@Override
	public void run() {
		// 得到InputMethodManager的实例
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
		// A second request to show the keyboard, following showSoftInput, both using SHOW_FORCED.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
