/*
 * Confirm button of the delete dialog. It posts the confirm-delete message (-13) to the popup's
 * handler, guarded by the popup's deleteRequested flag so that it is sent once.
 */
package com.hs.business_circle.share;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener{
	final DeleteClickListener deleteClickListener;

	DeleteConfirmListener(DeleteClickListener deleteClickListener){
		this.deleteClickListener = deleteClickListener;
	}
	@Override
	public void onClick(View v) {
		if (!deleteClickListener.popup.deleteRequested) {
			// 确认删除
			deleteClickListener.popup.handler.sendEmptyMessage(-13);
			deleteClickListener.popup.deleteRequested = true;
		}
	}
	
}
