/*
 * Dismisses the activity's popup window on click, with no other effect.
 */
package com.hs.business_circle.activity;

import android.view.View;

class QRDialogDismissListener implements View.OnClickListener {

	final TTQRBrowseActivity activity;

	QRDialogDismissListener(TTQRBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popWindow.dismiss();
	}
}
