/*
 * Shows order management: three status tabs above a container holding an OrderListFragment built
 * from the chosen tab's constant, plus a search box. initTabs picks the starting tab from the
 * "key" extra, styles it with selectTab and shows its list. Tab clicks do the same through
 * onClick, after hiding the cursor and the keyboard. Back opens the settings menu instead of the
 * default back handling. onResume clears the search text and, when the static MY_FLAG is set,
 * returns to the first tab.
 */
package com.hs.business_circle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.util.MeipuUtils;

public class OderMainActivity extends FragmentActivity implements View.OnClickListener {

	private TextView headerLeftTv;

	/**
	 * Tab values used both in the "key" extra and in the OrderListFragment constructor.
	 */
	public static int TAB_WAIT_DEAL = 0;
	public static int TAB_HAS_DELIVER = 1;
	public static int TAB_HAS_CLOSED = 3;

	// 标签
	private TextView waitDealTv;
	private TextView hasDeliverTv;
	private TextView hasClosedTv;

	TextView cancelTv;

	EditText searchEdit;

	private RelativeLayout myLayout;

	private void initHeader() {
		headerLeftTv = (TextView) findViewById(R.id.hearder_left_tv);
		TextView headerRightTv = (TextView) findViewById(R.id.hearder_right_tv);
		TextView headerMidTitle = (TextView) findViewById(R.id.hearder_mid_title);
		headerRightTv.setVisibility(View.GONE);
		headerMidTitle.setText("订单管理");
		headerLeftTv.setBackgroundResource(R.drawable.header_back_selector);
		headerLeftTv.setOnClickListener(new SettingClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order);
		initHeader();
		initTabs();

	}

	/**
	 * Replaces whatever list is in the container with a new fragment for the given tab, without a
	 * back-stack entry.
	 */
	private void showFragment(int tag_wait_deal) {
		FragmentTransaction transation = getSupportFragmentManager().beginTransaction();

		OrderListFragment f = new OrderListFragment(tag_wait_deal);
		transation.replace(R.id.ll_container, f);

		transation.commit();

	}

	private void initTabs() {
		waitDealTv = (TextView) findViewById(R.id.waitDeal);
		hasDeliverTv = (TextView) findViewById(R.id.hasDeliver);
		hasClosedTv = (TextView) findViewById(R.id.hasClosed);
		cancelTv = (TextView) findViewById(R.id.tv_ok);
		cancelTv.setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(R.id.trend_search_edit);
		myLayout = (RelativeLayout) findViewById(R.id.rl_my);

		waitDealTv.setOnClickListener(this);
		hasDeliverTv.setOnClickListener(this);
		hasClosedTv.setOnClickListener(this);

		// With extras present but no "key", getInt gives 0, so the first tab is chosen. A value
		// that matches no constant leaves every tab unstyled but still builds a list fragment for
		// that value.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			int type = b.getInt("key");
			if (type == TAB_WAIT_DEAL) {
				selectTab(R.id.waitDeal);
			} else if (type == TAB_HAS_DELIVER) {
				selectTab(R.id.hasDeliver);
			} else if (type == TAB_HAS_CLOSED) {
				selectTab(R.id.hasClosed);
			}
			showFragment(type);
		} else {
			selectTab(R.id.waitDeal);
			showFragment(TAB_WAIT_DEAL);
		}

		cancelTv.setText("取消");
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		searchEdit.setOnClickListener(new SearchFocusListener(this));

		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		cancelTv.setOnClickListener(new SearchClickListener(this));

	}

	/**
	 * Marks one tab with its pressed background and white text, and resets the other two to their
	 * normal background and blue text. An unknown id changes nothing.
	 */
	private void selectTab(int tabId) {
		switch (tabId) {
		case R.id.waitDeal:
			waitDealTv.setBackgroundResource(R.drawable.press_daichuli);
			hasDeliverTv.setBackgroundResource(R.drawable.fahuo);
			hasClosedTv.setBackgroundResource(R.drawable.guanbi);
			waitDealTv.setTextColor(Color.parseColor("#ffffff"));
			hasDeliverTv.setTextColor(Color.parseColor("#2090b7"));
			hasClosedTv.setTextColor(Color.parseColor("#2090b7"));
			break;
		case R.id.hasDeliver:
			waitDealTv.setBackgroundResource(R.drawable.daichuli);
			hasDeliverTv.setBackgroundResource(R.drawable.press_fahuo);
			hasClosedTv.setBackgroundResource(R.drawable.guanbi);
			hasDeliverTv.setTextColor(Color.parseColor("#ffffff"));
			waitDealTv.setTextColor(Color.parseColor("#2090b7"));
			hasClosedTv.setTextColor(Color.parseColor("#2090b7"));
			break;
		case R.id.hasClosed:
			waitDealTv.setBackgroundResource(R.drawable.daichuli);
			hasDeliverTv.setBackgroundResource(R.drawable.fahuo);
			hasClosedTv.setBackgroundResource(R.drawable.press_guanbi);
			hasClosedTv.setTextColor(Color.parseColor("#ffffff"));
			hasDeliverTv.setTextColor(Color.parseColor("#2090b7"));
			waitDealTv.setTextColor(Color.parseColor("#2090b7"));
			break;
		}
	}

	final void showSoftInput() {
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips whether the keyboard is shown; it does not force it on.
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard through the focused view's window token, and only while the input
		// method is active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		}
	}

	@Override
	public void onClick(View v) {
		// One transaction per click. A click from a view id not in the switch commits it with no
		// change.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		switch (v.getId()) {
		case R.id.waitDeal:
			searchEdit.setCursorVisible(false);
			hideSoftInput();
			selectTab(R.id.waitDeal);
			fragmentTransaction.replace(R.id.ll_container, new OrderListFragment(TAB_WAIT_DEAL));
			break;

		case R.id.hasDeliver:
			searchEdit.setCursorVisible(false);
			hideSoftInput();
			selectTab(R.id.hasDeliver);
			fragmentTransaction.replace(R.id.ll_container, new OrderListFragment(TAB_HAS_DELIVER));
			break;
		case R.id.hasClosed:
			searchEdit.setCursorVisible(false);
			hideSoftInput();
			selectTab(R.id.hasClosed);
			fragmentTransaction.replace(R.id.ll_container, new OrderListFragment(TAB_HAS_CLOSED));
			break;
		}
		fragmentTransaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = true;
		// Only the first back event is handled. It starts a new settings menu instead of
		// finishing, and returns true so the default back behaviour does not also run. Repeats and
		// other keys go to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(OderMainActivity.this, MoreSettingActivity.class));
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (searchEdit != null) {
			searchEdit.setText("");
		}
		// MY_FLAG is set back to false after use, so the jump back to the first tab happens once
		// each time the flag is raised.
		if (MeipuUtils.MY_FLAG) {
			selectTab(R.id.waitDeal);
			showFragment(TAB_WAIT_DEAL);
			MeipuUtils.MY_FLAG = false;
		}
	}

}
