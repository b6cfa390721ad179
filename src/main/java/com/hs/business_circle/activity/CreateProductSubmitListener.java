/*
 * Opens the activity's photo-choice dialog on click, unless that dialog already exists and is
 * showing.
 */
package com.hs.business_circle.activity;

import android.view.View;

/**
 * 
 * @category 点击后弹出选择图片的对话框
 */
class CreateProductSubmitListener implements View.OnClickListener {

	final CreateProductActivity activity;

	CreateProductSubmitListener(final CreateProductActivity createProductActivity) {
		activity = createProductActivity;
	}
	
	@Override
	public void onClick(final View v) {
		// This is the same as "the dialog is null or not showing", so repeated taps never stack a
		// second dialog.
		if ((activity.photoChoiceDialog != null && !activity.photoChoiceDialog
				.isShowing()) || activity.photoChoiceDialog == null) {
			activity.pickMode = 1;
			activity.showPhotoDialog();
		}
	}
}
