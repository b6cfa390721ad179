/*
 * Opens the order detail screen for the tapped search result. It passes the order's status as an
 * int and the order itself as a serializable extra, and waits for a result under request code 200.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.OrderModeList;

import java.io.Serializable;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		Bundle bundle = new Bundle();
		// Integer.parseInt throws NumberFormatException if o_status isn't a decimal integer. The
		// item at position is read here, before the null and size check that follows.
		bundle.putInt("commem_flag",
				Integer.parseInt(((OrderModeList.OrderMode) activity.orderModeList.orderModeList.get(
						position)).o_status));
		if ((activity.orderModeList != null)
				&& (activity.orderModeList.orderModeList.size() > 0)) {
			bundle.putSerializable("list",
					(Serializable) activity.orderModeList.orderModeList.get(position));
		}
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 200);
		activity.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
	}
}
