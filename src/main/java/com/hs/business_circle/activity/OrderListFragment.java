/*
 * Fragment showing the orders of one status for the current shop. Once its view exists it asks the
 * server for that shop's orders through CommandCenter. OrderLoadCallback then either hands the
 * reply text to showOrders, which posts an OrderListUpdater to the UI thread, or calls
 * showLoadFailed. The status is set by the one-argument constructor and survives recreation
 * through the arguments bundle. Views are bound in onCreateView, so loadOrders and the updater
 * need that step done first.
 */
package com.hs.business_circle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.business_circle.R;
import com.hs.business_circle.adapter.OrderListAdapter;
import com.hs.business_circle.entities.OrderModeList;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.ui.RefreshListView;
import com.hs.exception.ModuleException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @category 主要订单列表Fragment
 */
public class OrderListFragment extends Fragment {

	RefreshListView listView;
	OrderListAdapter adapter;
	ProgressBar progressBar;
	LinearLayout emptyView;
	/**
	 * This status is sent with each request, and OrderListUpdater compares it with
	 * OderMainActivity.TAB_WAIT_DEAL.
	 */
	int orderStatus;
	/**
	 * OrderListUpdater replaces this on every successful load, and OrderItemClickListener reads it
	 * by row.
	 */
	OrderModeList orderData;
	View rootView;
	/**
	 * The shop is read when the view is created; if it is null nothing is loaded and refresh does
	 * nothing.
	 */
	Shop shop;

	/**
	 * The framework recreates fragments through this constructor; onCreate then takes orderStatus
	 * back from the arguments that the other constructor set.
	 */
	public OrderListFragment() {

	}

	public OrderListFragment(int orderStatus) {
		this.orderStatus = orderStatus;
		Bundle arguments = new Bundle();
		arguments.putInt("orderStatus", orderStatus);
		setArguments(arguments);
	}

	/**
	 * 通过shopId，利用网络请求服务器上订单数据
	 * 
	 * @param shopId
	 */
	final void loadOrders(String shopId) {
		// The spinner is shown before the request; OrderListUpdater or showLoadFailed hides it
		// again.
		progressBar.setVisibility(View.VISIBLE);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", shopId));
		params.add(new BasicNameValuePair("status", orderStatus + ""));
		Command c = Command.create("/tmeipu/IMeipuModule/post", NetworkConstants.BASEURL
				+ "/buc/order/get_allorder_app", params);

		c.addCallback(new OrderLoadCallback(this));

		try {
			// If CommandCenter throws ModuleException, the error is only printed and the spinner
			// stays visible.
			CommandCenter.getInstance().execute(c);
		} catch (ModuleException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * @param _json
	 *            接收一个json数据，为服务器端返回的数据
	 */
	protected void showOrders(String _json) {
		// The command callback may run off the UI thread, so all view work is posted to it.
		this.getActivity().runOnUiThread(new OrderListUpdater(this, _json));
	}

	/** Ends the loading and the pull-to-refresh of a request that failed, and says so. */
	final void showLoadFailed() {
		// A fragment detached from its activity has no activity, and then the failure is dropped
		// without any message.
		final Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					progressBar.setVisibility(View.GONE);
					listView.onRefreshComplete();
					Toast.makeText(activity, R.string.no_net_online, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, orderStatus keeps its field value, which is 0 for a fresh instance.
		if (getArguments() != null) {
			orderStatus = getArguments().getInt("orderStatus");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.order_manager, container, false);
		listView = (RefreshListView) rootView.findViewById(R.id.orderList);
		listView.setType(1);

		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
		emptyView = (LinearLayout) rootView.findViewById(R.id.empty);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The shop comes from MeipuMainActivity's shared instance. The fetch starts here because
		// the progress bar and list view are now bound.
		shop = MeipuMainActivity.getInstace().getmShop();
		if (shop != null) {
			loadOrders(shop.getId());
		}

		if (listView != null) {
			listView.setOnItemClickListener(new OrderItemClickListener(this));
		}
		super.onViewCreated(view, savedInstanceState);
	}

}
