/*
 * Click listener that closes the tab's delete dialog without sending any request.
 */
package com.hs.business_circle.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MyTabView tab;

	DismissClickListener(MyTabView tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		tab.deleteDialog.dismiss();
	}
}
