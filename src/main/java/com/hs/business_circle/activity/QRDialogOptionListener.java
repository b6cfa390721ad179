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
		// Option 1 copies storeUrl, and any other value copies qrUrl. The dialog closes either
		// way.
		if (this.option == 1) {
			activity.clipboardManager.setText(activity.storeUrl);
		} else {
			activity.clipboardManager.setText(activity.qrUrl);
		}
		activity.noticeDialog.dismiss();
		activity.showToast();
	}
}
