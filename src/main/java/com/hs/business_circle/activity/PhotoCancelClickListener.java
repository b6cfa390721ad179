/*
 * Closes the photo screen on cancel without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.hs.business_circle.activity;

import android.view.View;

/**
 * 
 * @category 用于监听“取消”响应事件
 */
class PhotoCancelClickListener implements View.OnClickListener {

	final MobileAddOrDeletePhotoActivity activity;

	PhotoCancelClickListener(final MobileAddOrDeletePhotoActivity addOrDeletePhotoActivity) {
		activity = addOrDeletePhotoActivity;
	}
	
	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
