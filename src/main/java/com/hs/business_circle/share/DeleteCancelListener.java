/*
 * Cancel button of the delete confirmation dialog: closes the dialog that the delete listener
 * opened on its popup.
 */
package com.hs.business_circle.share;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener{
	final DeleteClickListener deleteClickListener;
	DeleteCancelListener(DeleteClickListener deleteClickListener){
		this.deleteClickListener = deleteClickListener;
	}

	@Override
	public void onClick(View v) {
		deleteClickListener.popup.deleteDialog.dismiss();
		
	}

}
