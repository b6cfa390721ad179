/*
 * Waits three seconds off the UI thread, then tells the order list that loading more has finished;
 * no data is fetched.
 */
package com.hs.business_circle.activity;

import android.os.AsyncTask;

/**
 * 
 * @category 等待后通知列表结束加载更多
 */
class LoadMoreTask extends AsyncTask<Void, Object, Void> {

	final OrderListRefreshListener listener;

	LoadMoreTask(final OrderListRefreshListener outer) {
		listener = outer;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// 休眠3秒
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
			// An interrupted sleep is only logged, and completion is still reported.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		// onPostExecute runs on the UI thread, so the list view can be touched here.
		listener.updater.fragment.listView.onLoadMoreComplete();
	}
}
