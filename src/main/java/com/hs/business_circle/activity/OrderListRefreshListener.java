package com.hs.business_circle.activity;

import com.hs.business_circle.ui.ActionCallback;

/**
 * 
 * @category 订单列表刷新监听，更新Fragment列表信息
 */
class OrderListRefreshListener implements ActionCallback {

	final OrderListUpdater updater;

	OrderListRefreshListener(final OrderListUpdater outer) {
		updater = outer;
	}

	@Override
	public void onConfirm() {
		// Pull-to-refresh reloads from the server; without a shop it does nothing.
		if (updater.fragment.shop != null)
			updater.fragment.loadOrders(updater.fragment.shop.getId());
	}

	@Override
	public void onCancel() {
		// Only ends the load-more state after a delay; no further orders are fetched.
		new LoadMoreTask(this).execute();
	}

}
