/*
 * A Runnable that applies a checked state, fixed at construction, to a UISwitchButton when run.
 */
package com.hs.business_circle.ui;

class SetCheckedRunnable implements Runnable {
	private final boolean checked;
	final UISwitchButton button;

	SetCheckedRunnable(UISwitchButton aButton, boolean isChecked) {
		button = aButton;
		checked = isChecked;
	}

	public void run() {
		button.setChecked(checked);
	}
}
