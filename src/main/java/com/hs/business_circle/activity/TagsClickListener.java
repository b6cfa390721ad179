/*
 * Dials the number shown in phoneText, or lets the user pick one when the text holds several
 * numbers separated by ";". Text that is empty or is the word "null" is ignored.
 */
package com.hs.business_circle.activity;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class TagsClickListener implements android.view.View.OnClickListener {
	final MobileDetailsActivity activity;

	TagsClickListener(MobileDetailsActivity activity1) {
		activity = activity1;
	}

	public void onClick(View view) {
		String phone = activity.phoneText.getText().toString();
		// Text containing ";" is split into trimmed, non-empty parts. For example, "123; ;456"
		// gives dialogItems {"123", "456"}.
		if (phone != null && !"".equals(phone) && !"null".equals(phone)) {
			if (phone.contains(";")) {
				List<String> phones = new ArrayList<String>();
				String[] tmp = phone.split(";");
				for (int i = 0; i < tmp.length; i++) {
					String p = tmp[i].trim();
					if (p != null && !"".equals(p) && !"null".equals(p) && p.length() > 0) {
						phones.add(p);
					}
				}
				if (phones != null && !phones.isEmpty()) {
					activity.dialogItems = new String[phones.size()];
					for (int i = 0; i < phones.size(); i++) {
						activity.dialogItems[i] = phones.get(i);
					}
				}
			}
			// With more than one part, a list dialog is shown. It is built once and kept on the
			// activity, so later taps reuse its first item list. Otherwise the whole unsplit text
			// goes to dialPhone, unless dialogItems still holds several entries from an earlier
			// tap.
			if (activity.dialogItems != null && activity.dialogItems.length > 1) {
				if (activity.dialog == null) {
					activity.dialog = new AlertDialog.Builder(activity).setItems(activity.dialogItems, new TagDialogClickListener(this)).create();
				}
				if (!activity.dialog.isShowing()) {
					activity.dialog.show();
				}
			} else {
				activity.dialPhone(phone);
			}
		}
	}
}
