/*
 * On return, appends the URL of each held image to pendingList with every "ttsdcard" substring
 * removed. It then finishes with RESULT_OK, carrying pendingList as "return_list".
 */
package com.hs.business_circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.hs.business_circle.entities.AttImageVo;

/**
 * 
 * @category 用于监听“返回”响应事件
 */
class PhotoReturnClickListener implements View.OnClickListener {

	final MobileAddOrDeletePhotoActivity activity;

	PhotoReturnClickListener(final MobileAddOrDeletePhotoActivity addOrDeletePhotoActivity) {
		activity = addOrDeletePhotoActivity;
	}
	
	@Override
	public void onClick(final View v) {
		if (activity.imageList != null && !activity.imageList.isEmpty()) {
			for (int i = 0; i < activity.imageList.size(); i++) {
				// pendingList is appended to, not replaced, so anything already in it is returned
				// too. For example, "ttsdcard/a.jpg" becomes "/a.jpg".
				activity.pendingList.add(((AttImageVo) activity.imageList.get(i)).getUrl()
						.replaceAll("ttsdcard", ""));
			}
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("return_list", activity.pendingList);
		Log.d("BBB", "right btnreturnList=" + activity.pendingList);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
