/*
 * Timer task that raises the soft keyboard for one EditText in the owner activity when it runs.
 */
package com.hs.business_circle.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class EditFocusTask extends TimerTask {

	final BaseActivity owner;
	private final EditText input;

	EditFocusTask(BaseActivity owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	/**
	 * run executes on the Timer's own thread, not the UI thread.
	 */
	@Override
	public void run() {
		// 得到InputMethodManager的实例
		InputMethodManager imm = (InputMethodManager) owner
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
		// A second request to show the keyboard, following showSoftInput, both using SHOW_FORCED.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
