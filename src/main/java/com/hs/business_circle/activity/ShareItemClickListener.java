/*
 * Starts a share when a target is tapped by passing that ShareVo's name to shareTo, so the target
 * is chosen by its name and not by its position.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.AdapterView;

import com.hs.business_circle.entities.ShareVo;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final BatchShareActivity activity;

	ShareItemClickListener(BatchShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.shareTo(((ShareVo) activity.shareItems.get(position)).name);
	}
}
