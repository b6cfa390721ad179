package com.hs.business_circle.activity;

import android.content.DialogInterface;

class TagDialogClickListener implements DialogInterface.OnClickListener {
	final TagsClickListener tagsClick;

	TagDialogClickListener(TagsClickListener tagsClick) {
		this.tagsClick = tagsClick;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is an index into uids, in the same order as the dialog items.
		MobileDetailsActivity.dialPhone(tagsClick.activity, tagsClick.activity.uids[which]);
	}
}
