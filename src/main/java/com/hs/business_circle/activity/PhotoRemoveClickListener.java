/*
 * On delete, removes from the activity's imageList each image whose URL matches an entry in
 * urlList. It then empties urlList, blanks and hides the count label, and redraws the grid.
 * Nothing happens unless both lists hold items.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.entities.AttImageVo;

/**
 * 
 * @category “删除”的响应事件
 */
class PhotoRemoveClickListener implements View.OnClickListener {

	final MobileAddOrDeletePhotoActivity activity;

	PhotoRemoveClickListener(final MobileAddOrDeletePhotoActivity addOrDeletePhotoActivity) {
		activity = addOrDeletePhotoActivity;
	}
	
	@Override
	public void onClick(final View v) {
		if (activity.urlList != null && !activity.urlList.isEmpty()
				&& activity.imageList != null && !activity.imageList.isEmpty()) {
			for (int i = 0; i < activity.urlList.size(); i++) {
				for (int j = 0; j < activity.imageList.size(); j++) {
					// Matching compares the URL strings by reference, not by content.
					if (((AttImageVo) activity.imageList.get(j)).getUrl() == activity.urlList
							.get(i)) {
						activity.imageList.remove(j);
					}
				}
			}
			activity.urlList.clear();
			if (activity.urlList != null && !activity.urlList.isEmpty()) {
				activity.numText.setVisibility(View.VISIBLE);
				activity.numText.setText(activity.urlList.size() + "");
			} else {
				activity.numText.setText("");
				activity.numText.setVisibility(View.GONE);
			}
			// The grid is redrawn after the list changes, so removed images leave it.
			activity.adapter.notifyDataSetChanged();
		}

	}
}
