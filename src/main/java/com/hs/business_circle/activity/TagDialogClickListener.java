package com.hs.business_circle.activity;

import android.content.DialogInterface;

class TagDialogClickListener implements DialogInterface.OnClickListener {
	final TagsClickListener tagsClick;

	TagDialogClickListener(TagsClickListener tagsClick) {
		this.tagsClick = tagsClick;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is an index into dialogItems, in the same order as the dialog items.
		tagsClick.activity.dialPhone(tagsClick.activity.dialogItems[which]);
	}
}
