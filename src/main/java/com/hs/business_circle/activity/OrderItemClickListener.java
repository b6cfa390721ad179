/*
 * Opens OrderDetailActivity for the tapped order row and waits for a result with request code 200.
 * It passes the fragment's order status and that row's order.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hs.business_circle.R;

import java.io.Serializable;

/**
 * 
 * @category 用于监听订单列表项的点击事件
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final OrderListFragment fragment;

	OrderItemClickListener(final OrderListFragment outer) {
		fragment = outer;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position,
			long id) {

		Intent intent = new Intent(fragment.getActivity(),
				OrderDetailActivity.class);
		Bundle orderBundle = new Bundle();
		orderBundle.putInt("commem_flag", fragment.orderStatus);
		// Positions are shifted by one. Tapping position 3 sends orderModeList.get(2). Position 0,
		// or a null or empty list, sends no "list" extra.
		if ((fragment.orderData.orderModeList != null)
				&& (fragment.orderData.orderModeList.size() > 0)
				&& (position >= 1)) {
			orderBundle.putSerializable("list",
					(Serializable) fragment.orderData.orderModeList.get(position - 1));
		}
		intent.putExtras(orderBundle);
		// It is started from the host activity, not the fragment, so the result goes to the
		// activity's onActivityResult.
		fragment.getActivity().startActivityForResult(intent, 200);
		fragment.getActivity().overridePendingTransition(
				R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
