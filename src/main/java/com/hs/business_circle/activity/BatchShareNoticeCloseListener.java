/*
 * Closes the notice dialog that the batch share item listener stores in the activity's
 * loadingDialog field.
 */
package com.hs.business_circle.activity;

import android.view.View;

class BatchShareNoticeCloseListener implements View.OnClickListener {

	final BatchShareItemClickListener owner;

	BatchShareNoticeCloseListener(BatchShareItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.loadingDialog.dismiss();
	}
}
