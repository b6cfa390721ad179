/*
 * Wraps a UISwitchButton so that a click on it can run later as a Runnable.
 */
package com.hs.business_circle.ui;

class PerformClickRunnable implements Runnable {
	final UISwitchButton button;

	PerformClickRunnable(UISwitchButton aButton) {
		button = aButton;
	}

	public void run() {
		button.performClick();
	}
}
