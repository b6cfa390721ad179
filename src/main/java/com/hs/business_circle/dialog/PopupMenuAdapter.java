/*
 * Supplies the action menu's rows: the caller's items, preceded by an optional title row and
 * followed by an optional special row and a cancel row. itemTypes gives each position one of four
 * types, which picks its row layout, and the title row, when present, is disabled.
 */
package com.hs.business_circle.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.business_circle.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PopupMenuAdapter extends BaseAdapter{
	private List items;
	private int[] itemTypes;
	private Context context;
	private boolean firstItemDisabled = false;

	public PopupMenuAdapter(Context context, String title, String[] items, String specialItem, String cancelItem) {
		if (items != null && items.length != 0) {
			this.items = Arrays.asList(items);
			// Arrays.asList is fixed-size, so it is copied into an ArrayList that the extra rows
			// can be added to.
			this.items = new ArrayList(this.items);
		} else {
			this.items = new ArrayList();
		}
		// Three spare slots cover the title, special and cancel rows. Unset slots stay 0, the
		// plain item type, so inserting the title at index 0 needs no shift of types. For example,
		// items ["A","B"] with all three extras gives types 1,0,0,2,3.
		itemTypes = new int[this.items.size() + 3];
		this.context = context;
		if (title != null && !title.equals("")) {
			itemTypes[0] = 1;
			firstItemDisabled = true;
			this.items.add(0, title);
		}
		
		if (specialItem != null && !specialItem.equals("")) {
			// Each type is written at the current size just before its append, so it lands on that
			// row's final position.
			itemTypes[this.items.size()] = 2;
			this.items.add(specialItem);
		}
		
		if (cancelItem != null && !cancelItem.equals("")) {
			itemTypes[this.items.size()] = 3;
			this.items.add(cancelItem);
		}
	}
	@Override
	public int getCount() {
		return this.items.size();
	}
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item = (String) this.getItem(position);
		int itemType = this.itemTypes[position];
		MenuViewHolder holder;
		// A recycled view is reused only when its holder has the same type, since each type has
		// its own layout.
		if (convertView == null || ((MenuViewHolder) convertView.getTag()).type != itemType) {
			holder = new MenuViewHolder();
			if (itemType == 3) {
				convertView = View.inflate(this.context, R.layout.alert_dialog_menu_list_layout_cancel, null);
			} else if (itemType == 0) {
				convertView = View.inflate(this.context, R.layout.alert_dialog_menu_list_layout, null);
			} else if (itemType == 1) {
				convertView = View.inflate(this.context, R.layout.alert_dialog_menu_list_layout_title, null);
			} else if (itemType == 2) {
				convertView = View.inflate(this.context, R.layout.alert_dialog_menu_list_layout_special, null);
			}
			holder.textView = (TextView) convertView.findViewById(R.id.popup_text);
			holder.type = itemType;
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}

		holder.textView.setText(item);
		return convertView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		if (position == 0 && this.firstItemDisabled) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}
}
