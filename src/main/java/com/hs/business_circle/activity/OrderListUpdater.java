/*
 * Runs on the UI thread with the server's order reply. It hides the spinner and parses the reply
 * into a fresh OrderModeList on the fragment. It then shows the empty view, opens the first
 * order's details, or fills the list. On the waiting-to-deal tab it also stores the order count in
 * MeipuUtils.ORDER_NUM.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.hs.business_circle.R;
import com.hs.business_circle.adapter.OrderListAdapter;
import com.hs.business_circle.entities.OrderModeList;
import com.hs.business_circle.util.MeipuUtils;

import java.io.Serializable;

/**
 * 
 * @category 订单列表信息初始化更新
 */
class OrderListUpdater implements Runnable {

	final OrderListFragment fragment;
	private final String json;

	/**
	 * 订单列表内容初始化的更新处理器类的初始化构造器
	 * 
	 * @param outer
	 *            订单列表Fragment
	 * @param serverJson
	 *            服务器传递的json数据
	 */
	OrderListUpdater(final OrderListFragment outer, final String serverJson) {
		fragment = outer;
		json = serverJson;
	}

	@Override
	public void run() {
		fragment.progressBar.setVisibility(View.GONE);
		// A new OrderModeList is made on each run, so no orders are kept from an earlier load.
		fragment.orderData = new OrderModeList();
		fragment.orderData.parserJson(json);
		// A null order list shows the empty view; on the waiting-to-deal tab it resets
		// MeipuUtils.ORDER_NUM to 0.
		if ((fragment.orderData.orderModeList == null)
				|| fragment.orderData.orderModeList.equals("")) {
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.listView.onRefreshComplete();
			if (fragment.orderStatus == OderMainActivity.TAB_WAIT_DEAL) {
				MeipuUtils.ORDER_NUM = 0;
			}
		} else {

			if (fragment.orderStatus == OderMainActivity.TAB_WAIT_DEAL) {
				// For example, five waiting orders set ORDER_NUM to 5.
				MeipuUtils.ORDER_NUM = fragment.orderData.orderModeList.size();
			}

			// When IS_PUSH_FLAG is set, the first order opens directly, with request code 200,
			// instead of the list.
			if (MeipuUtils.IS_PUSH_FLAG) {
				Intent intent = new Intent(fragment.getActivity(),
						OrderDetailActivity.class);
				Bundle orderBundle = new Bundle();
				orderBundle.putInt("commem_flag", fragment.orderStatus);
				if ((fragment.orderData.orderModeList != null)
						&& (fragment.orderData.orderModeList.size() > 0)) {
					orderBundle.putSerializable("list",
							(Serializable) fragment.orderData.orderModeList.get(0));
				}
				intent.putExtras(orderBundle);
				// In this branch the list is neither completed nor given an adapter.
				fragment.getActivity().startActivityForResult(intent, 200);
			} else {
				RelativeLayout notifyFlagView = (RelativeLayout) fragment.rootView
						.findViewById(R.id.notify_flag_container);
				// Clears the views in the notification container before the list is shown.
				notifyFlagView.removeAllViews();
				fragment.listView.onRefreshComplete();
				fragment.adapter = new OrderListAdapter(fragment.getActivity(),
						fragment.orderData.orderModeList);

				fragment.listView.setAdapter(fragment.adapter);

				// The refresh listener is set again after each load. It holds this updater, so
				// later refreshes reach the same fragment.
				fragment.listView
						.setonRefreshListener(new OrderListRefreshListener(
								this));
			}
		}
	}

}
