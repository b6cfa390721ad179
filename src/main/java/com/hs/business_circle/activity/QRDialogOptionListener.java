package com.hs.business_circle.activity;

import android.view.View;

class QRDialogOptionListener implements View.OnClickListener {

	final TTQRBrowseActivity activity;

	private final int option;

	QRDialogOptionListener(TTQRBrowseActivity activity, int option) {
		this.activity = activity;
		this.option = option;
	}

	@Override
	public void onClick(View v) {
		// Option 1 copies the shop page link, and any other value the QR download link. The dialog
		// closes either way.
		if (this.option == 1) {
			activity.clipboard.setText(activity.linkUrl1);
		} else {
			activity.clipboard.setText(activity.linkUrl2);
		}
		activity.popWindow.dismiss();
		activity.showToast();
	}
}
