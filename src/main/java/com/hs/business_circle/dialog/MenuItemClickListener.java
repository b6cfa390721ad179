/*
 * Maps a clicked list row to the caller's menu index, then dismisses the menu and gives focus back
 * to the list.
 */
package com.hs.business_circle.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	private final String title;
	private final MenuClickListener callback;
	private final Dialog dialog;
	private final ListView listView;

	MenuItemClickListener(String title, MenuClickListener callback, Dialog dialog, ListView listView) {
		this.title = title;
		this.callback = callback;
		this.dialog = dialog;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// With a non-empty title the list starts with the title row, so positions shift down by
		// one and row 1 becomes index 0. Position 0 falls to the else branch and passes 0
		// unchanged, although the adapter keeps that row disabled.
		if (title != null && !title.equals("") && position - 1 >= 0) {
			callback.onClick(position - 1);
			dialog.dismiss();
			listView.requestFocus();
		} else {
			callback.onClick(position);
			dialog.dismiss();
			listView.requestFocus();
		}
	}
}
