/*
 * When the activity's flag is set, a tap on the add button starts a multiple-pick intent with
 * request code 200.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;

/**
 * 
 * @category “图库”加号按钮的响应事件
 */
class PhotoAddClickListener implements View.OnClickListener {

	final MobileAddOrDeletePhotoActivity activity;

	PhotoAddClickListener(final MobileAddOrDeletePhotoActivity addOrDeletePhotoActivity) {
		activity = addOrDeletePhotoActivity;
	}
	
	@Override
	public void onClick(final View v) {
		if (activity.flag) {

			Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK");

			// A null or empty list sends no count extra. For example, two images already held send
			// count 4.
			if (activity.imageList != null && !activity.imageList.isEmpty()) {
				intent.putExtra("count", 6 - activity.imageList.size());
			}
			activity.startActivityForResult(intent, 200);
		}
	}
}
