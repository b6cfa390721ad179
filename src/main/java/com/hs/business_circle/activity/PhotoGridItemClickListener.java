/*
 * Passes each grid tap, with the tapped view and its position, to the adapter's toggleSelect; the
 * adapter keeps the selection state.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * @category 用于监听表格项的方式
 */
class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {

	final MobileAddOrDeletePhotoActivity activity;

	PhotoGridItemClickListener(final MobileAddOrDeletePhotoActivity addOrDeletePhotoActivity) {
		activity = addOrDeletePhotoActivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		activity.adapter.toggleSelect(view, position);
	}
}
