/*
 * Lists a shop's goods, read from local storage under "picklist", and copies the selected ones
 * into the current shop. onCreate runs initViews, then initData, then initHeader. When the
 * intent's "isnogoods" flag is true, only the empty layout is shown and no list listeners are
 * attached. loadPicks and loadNextPage fetch further pages, guarded by isLoading, while copyGoods
 * posts the selected ids. The listeners, callbacks and the public handler all receive this
 * activity instance.
 */
package com.hs.business_circle.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.entities.BatchShareVo;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.StringUtil;
import com.hs.business_circle.util.Utills;
import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.exception.ModuleException;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 采集商品列表
 */
public class PickListActivity extends BaseActivity {
	PickListAdapter adapter;
	ListView shareListView;
	List pickList;
	DisplayImageOptions displayOptions;
	boolean isLoading;
	boolean hasMore;
	Dialog dialog;
	int pageIndex;
	TextView noticeView;
	/**
	 * Holds Integer positions into pickList, not goods ids, because copyGoods indexes pickList
	 * with them.
	 */
	List selectedIds = new ArrayList();
	Dialog loadingDialog;
	Shop shop;
	private TextView backView;
	private LinearLayout noneGoodsLayout;
	private Button searchButton;
	private LinearLayout listLayout;
	int pageSize = BCApplication.getInstance().screenWidth;

	private void initViews() {
		noneGoodsLayout = (LinearLayout) findViewById(R.id.none_goods_ll);
		listLayout = (LinearLayout) findViewById(R.id.list_pick_ll);
		shareListView = (ListView) findViewById(R.id.batch_share_list);
		noticeView = (TextView) findViewById(R.id.notice_tv);
		searchButton = (Button) findViewById(R.id.pick_search);
	}

	private void initData() {
		adapter = new PickListAdapter(this);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.morentu)
				.showImageOnFail(R.drawable.morentu).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true).build();
		// The target shop comes from the main activity's singleton; copyGoods sends its id as
		// to_shopid.
		shop = MeipuMainActivity.getInstace().getmShop();
		boolean isNone = getIntent().getBooleanExtra("isnogoods",false);
		if (isNone) {
			noneGoodsLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
		} else {
			noneGoodsLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			pickList = new ArrayList();
			pickList.clear();
			// The list shown is whatever object was stored under "picklist", replacing the new
			// list built just above.
			pickList = (List) Utills.readObj(this, "picklist");
			shareListView.setAdapter(adapter);

			if (shareListView != null) {
				shareListView
						.setOnItemClickListener(new PickListItemClickListener(
								this));
				shareListView.setOnScrollListener(new PickListScrollListener(
						this));
			}
			searchButton.setOnClickListener(new PickListTransferClickListener(
					this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pick_list_activity);
		initViews();
		initData();
		initHeader();
	}

	/**
	 * 初始化标题
	 */
	private void initHeader() {
		backView = (TextView) findViewById(R.id.hearder_left_tv);
		TextView headerRight = (TextView) findViewById(R.id.hearder_right_tv);
		TextView headerTitle = (TextView) findViewById(R.id.hearder_mid_title);
		headerRight.setVisibility(View.GONE);
		// The title comes from the "shopname" extra, and the back button uses
		// PickListClearClickListener.
		headerTitle.setText(getIntent().getStringExtra("shopname"));
		backView.setBackgroundResource(R.drawable.header_back_selector);
		backView.setOnClickListener(new PickListClearClickListener(this));

	}

	/**
	 * At least one position must be selected, because selectedIds.get(0) is read. Positions are
	 * sorted so the ids follow list order. For example, selections [3, 0] become [0, 3] and send
	 * "id0,id3", with the trailing comma removed by the substring.
	 */
	final void copyGoods() {
		RequestParams params = new RequestParams();
		Collections.sort(selectedIds);
		BatchShareVo batchShare = (BatchShareVo) pickList.get((Integer) selectedIds.get(0));
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < selectedIds.size(); i++) {
			BatchShareVo share = (BatchShareVo) pickList.get((Integer) selectedIds.get(i));
			stringBuilder.append(share.getId() + ",");
		}
		params.put(
				"goods_ids",
				""
						+ stringBuilder.toString().substring(0,
								stringBuilder.toString().length() - 1));
		params.put("to_shopid", shop.getId());
		Log.i("info",
				"goods_ids"
						+ "" + stringBuilder.toString().substring(0,
								stringBuilder.toString().length() - 1)+"to_shopid"+
				shop.getId());
		Command command = Command.create("/tmeipu/IMeipuModule/get",
				NetworkConstants.BASEURL + "/buc/goods/batchCopy", params);
		command.addCallback(new PickListTransferResultCallback(this));
		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			e.printStackTrace();
		}
	}

	public Handler handler = new PickListHandler(this);

	/**
	 * 加载所有的商品
	 * 
	 */
	public void loadPicks(String urlstring, int pageSize, String lastTimeline,
			String lastUpdateTime, int direction, String lasttime) {
		// A call made while a load is in flight is ignored. When lasttime is non-empty, three
		// extra parameters are added: encoded lastTimeline as "time", encoded lastUpdateTime as
		// "utime", and lasttime itself as "id".
		if (!isLoading) {
			hasMore = false;
			isLoading = true;

			RequestParams params = new RequestParams();

			if (!StringUtil.isEmpty(lasttime)) {
				try {
					params.put("time",
							""
									+ URLEncoder.encode((lastTimeline + ""),
											"UTF-8"));
					params.put(
							"utime",
							URLEncoder.encode((lastUpdateTime + ""), "UTF-8"));
					params.put("id", lasttime);

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			params.put("direction", direction + "");
			params.put("size", pageSize + "");
			Command cmd = Command
					.create("/tmeipu/IMeipuModule/get", NetworkConstants.BASEURL
							+ "/buc/goods/getByMobileAndTimeline/" + urlstring,
							params);
			Log.i("info",
					"url--picklist--page"
							+ NetworkConstants.BASEURL
							+ "/buc/goods/getByMobileAndTimeline/"
							+ urlstring + "?" + params.toString());
			cmd.addCallback(new PickListPageResultCallback(this));
			try {
				CommandCenter.getInstance().execute(cmd);
			} catch (ModuleException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Uses the intent's "searchaccount" extra, a fixed page size of 50 and direction -1. Note the
	 * argument order: lastUpdata goes to lastUpdateTime, and lasttime becomes the "id" parameter.
	 */
	public void loadNextPage(String time, String lasttime, String lastUpdata) {
		loadPicks(getIntent().getStringExtra("searchaccount"), 50, time,
				lastUpdata, -1, lasttime);
		Log.i("info", "time-----picklist-------line" + time);
	}

}
