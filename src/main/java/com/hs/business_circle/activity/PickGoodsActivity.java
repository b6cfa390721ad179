/*
 * Searches a supplier's goods by account. onCreate hides the title bar, then binds the views, then
 * attaches the listeners (focusing the search field), then sets up the header. loadGoods sends a
 * paged timeline request whose reply goes to PickGoodsResultCallback, and the public handler is a
 * PickGoodsHandler built around this activity. A result code of 200 from any child screen is
 * passed up, and this screen closes.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.MyEditText;
import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.exception.ModuleException;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class PickGoodsActivity extends BaseActivity {
	MyEditText searchEdit;
	private View searchView;
	private Button searchButton;


	long lastTimestamp;

	String lastTimeline;

	/**
	 * Set to true when a request starts; within this class it is cleared only when execute throws.
	 */
	boolean isLoading;

	boolean hasMore;
	String searchKeyword = "";
	private TextView backView;

	List goodsList = null;
	LinearLayout noneNumLayout;
	private RelativeLayout searchParentLayout;

	private void initViews() {
		searchParentLayout = (RelativeLayout) findViewById(R.id.search_parent_rl);

		searchEdit = (MyEditText) findViewById(R.id.pick_search_et);
		searchView = findViewById(R.id.pick_search_v);
		searchButton = (Button) findViewById(R.id.pick_search);
		noneNumLayout=(LinearLayout)findViewById(R.id.none_num_ll);
		noneNumLayout.setVisibility(View.GONE);
		
	}

	/**
	 * 初始化事件监听
	 */
	private void initListeners() {
		autoFocus(searchEdit);
		searchButton.setOnClickListener(new PickGoodsSearchClickListener(this));
		searchEdit.setOnTouchListener(new PickGoodsTouchListener(this));

	}

	public Handler handler = new PickGoodsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pick_goods);
		// 初始化控件
		initViews();

		// 初始化事件监听
		initListeners();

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
		headerTitle.setText("查找供货商");
		backView.setBackgroundResource(R.drawable.header_back_selector);
		backView.setOnClickListener(new PickGoodsBackClickListener(this));

	}

	/**
	 * 加载所有的商品
	 * @param searchaccount 查找的账号
	 * @param pageSize 分页大小
	 * @param lastTimeline 最后一次的时间轴
	 * @param direction 分页方向
	 */
	public void loadGoods(String searchaccount, int pageSize, String lastTimeline,
			int direction) {
		// Every call sends direction and size, but "time" is added only when direction is 2; a
		// null lastTimeline is encoded as the text "null". The account is appended to the path as
		// given. For example, ("abc", 20, t, 1) requests ".../getByMobileAndTimeline/abc" with
		// only direction=1 and size=20.
		hasMore = false;
		isLoading = true;

		RequestParams params = new RequestParams();

		if (direction == 2) {
			try {
				params.put("time",
						""
								+ URLEncoder.encode((lastTimeline + ""),
										"UTF-8"));

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		params.put("direction", direction + "");
		params.put("size", pageSize + "");
		Command cmd = Command.create("/tmeipu/IMeipuModule/get",
				NetworkConstants.BASEURL + "/buc/goods/getByMobileAndTimeline/"
						+ searchaccount, params);
		cmd.addCallback(new PickGoodsResultCallback(this));
		try {
			CommandCenter.getInstance().execute(cmd);
		} catch (ModuleException e) {
			e.printStackTrace();
			isLoading = false;
		}
	}

	@Override
	protected void autoHide(View v) {
		InputMethodManager inputManager = (InputMethodManager) (v
				.getContext().getSystemService(INPUT_METHOD_SERVICE));

		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(),
					0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 200) {
			setResult(200);
			finish();
		}
	}

}
