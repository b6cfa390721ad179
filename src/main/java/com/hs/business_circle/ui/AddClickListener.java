/*
 * Sends message 3 (delete) to the tab's handler once; unusedFlag blocks repeats until
 * DeleteResultListener resets it.
 */
package com.hs.business_circle.ui;

import android.view.View;

class AddClickListener implements View.OnClickListener {
	final MyTabView tab;

	AddClickListener(MyTabView tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		if (!tab.unusedFlag) {
			tab.handler.sendEmptyMessage(3);
			tab.unusedFlag = true;
		}
	}
}
