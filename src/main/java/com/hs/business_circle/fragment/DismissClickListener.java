/*
 * Click listener that dismisses the dialog given to its constructor; RegisterFragment attaches it
 * to the agreement dialog's agree view.
 */
package com.hs.business_circle.fragment;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final RegisterFragment fragment;
	private final Dialog dialog;

	DismissClickListener(RegisterFragment registerFragment, Dialog dialog) {
		this.fragment = registerFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
