/*
 * Caches the six views of an order_list row so OrderListAdapter can fill recycled rows from the
 * view tag without new findViewById calls.
 */
package com.hs.business_circle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
	final OrderListAdapter adapter;

	OrderViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView image;
	TextView time;
	TextView title;
	TextView name;
	TextView price;
	TextView num;
}
