/*
 * Receives the order-list request result and routes it to the fragment. On success the trimmed
 * reply text goes to showOrders. On failure, or on any exception while handling success,
 * showLoadFailed runs.
 */
package com.hs.business_circle.activity;

import android.util.Log;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;

/**
 * 
 * @category 网络请求相应后，订单Fragment必须要处理的回调
 */
class OrderLoadCallback implements CommandCallback {
	final OrderListFragment fragment;

	OrderLoadCallback(final OrderListFragment outer) {
		fragment = outer;
	}

	@Override
	public void onCommandResult(CommandResult result) {
		ResultType type = result.getType();
		switch (type) {
		case Success:
			try {
				String _json = (String) result.getData();
				// 去掉响应的前三个字符
				String body = _json.substring(3);
				Log.i("FragmentWait", _json);

				fragment.showOrders(body);

			} catch (Exception e) {
				// HttpUtil answers "" when the request fails, so a lost connection ends here.
				e.printStackTrace();
				fragment.showLoadFailed();
			}
			break;
		case Failed:
			Log.i("FragmentWait", "error");
			fragment.showLoadFailed();
			break;
		// Other result types do nothing and leave the spinner visible.
		default:
			break;
		}
	}
}
