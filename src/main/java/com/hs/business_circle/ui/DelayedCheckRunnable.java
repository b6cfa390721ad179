package com.hs.business_circle.ui;

final class DelayedCheckRunnable implements Runnable {
	final UISwitchButton button;

	DelayedCheckRunnable(UISwitchButton aButton) {
		button = aButton;
	}

	public void run() {
		// keeps stepping and reposting itself while the button is animating
		if (button.animating) {
			button.stepAnimation();
			// The loop stops once animating is false, because nothing reposts after that.
			button.postAnimation(this);
		}
	}
}
