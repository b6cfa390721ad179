/*
 * Visitor tab screen that shows one of three fragments in a shared container, chosen through a tab
 * indicator. onCreate adds or reuses the nearby-shops fragment, hides any other restored tabs,
 * then may jump to tab 2 or 1 based on intent extras. selectTab creates each fragment lazily under
 * its tag and hides the previous one. The focus tab is blocked for visitors and sellers, who are
 * sent to the login screen instead. Results from request 114 pass a shop's follow state to the
 * focus fragment.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.adapter.TabAdapter;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.ShopDetailsVo;
import com.hs.business_circle.fragment.FocusDragItemFragment;
import com.hs.business_circle.fragment.MoreFragment;
import com.hs.business_circle.fragment.NearbyShopsFragment;
import com.hs.business_circle.tabindicate.LibTabPageIndicator_Single;
import com.hs.business_circle.util.TTAsyncHttp;
import com.hs.business_circle.util.Utills;

public class VisiterTabActivity extends BaseActivity {
	/**
	 * Fragment tags, indexed the same way as titles and iconResList: 0 nearby, 1 focus, 2 more.
	 */
	private String[] tKjTitles = { "NearbyShopsFragment", "FocusFragment",
			"MoreFragment" };

	private int[] titles = { R.string.tab_location, R.string.tab_guanzhu,
			R.string.tab_more };

	private int[] iconResList = { R.drawable.tab_indicator_nearby_selector,
			R.drawable.tab_indicator_focus_selector,
			R.drawable.tab_indicator_more_selector };

	private TabAdapter mAdapter;
	private LibTabPageIndicator_Single mTabPageIndicator;
	private FragmentManager mFragmentManager;
	private Fragment currentFragment;
	private Fragment mFragment;
	/**
	 * Time of the last back press that showed the exit hint, used for the two-second double-press
	 * check.
	 */
	private long mExitTime;
	/**
	 * Last tab actually shown, restored on the indicator when a selection is refused.
	 */
	private int currentTab;
	private SharedPreferences loginPrefs;

	/**
	 * Copies only id, name, images and logo into a new Shop. No other field is set.
	 */
	private Shop toShop(ShopDetailsVo v) {
		Shop shop = new Shop();
		shop.setId(v.getId());
		shop.setName(v.getName());
		shop.setImages(v.getImages());
		shop.setLogo(v.getLogo());
		return shop;
	}

	private void initTabIndicator() {
		mTabPageIndicator = (LibTabPageIndicator_Single) findViewById(R.id.common_tab_indicate);

		mAdapter = new TabAdapter(this, titles, iconResList);
		mTabPageIndicator.setTabAdapter(mAdapter);

		mTabPageIndicator.setEnable(true);

	}

	/**
	 * 设置TabIndiacte点击事件
	 */
	private void setTabListener() {
		mTabPageIndicator
				.setOnTabIndicateListener(new VisiterTabSelectListener(this));
	}

	/**
	 * 切换真正显示内容的Fragment
	 * 
	 * @param index
	 */
	void selectTab(int index) {
		// 如果index是1，未登录或是卖家时打开登录页
		if (index == 1
				&& (!loginPrefs.getBoolean("loginStatus", false) || loginPrefs
						.getBoolean("seller", false))) {
			openUserManager();
			// The indicator is reset to the previous tab so the refused tab does not stay
			// highlighted.
			mTabPageIndicator.setCurrentItem(currentTab);
			mTabPageIndicator.setOldSelect(currentTab);
			return;

		}
		// An existing fragment is reused, and one is added under its tag only on the first visit.
		mFragment = mFragmentManager.findFragmentByTag(tKjTitles[index]);
		if (mFragment == null) {
			switch (index) {
			case 0:
				mFragment = new NearbyShopsFragment();
				mFragmentManager.beginTransaction().add(R.id.fragment_container,
						mFragment, tKjTitles[index]).commit();
				break;
			case 1:
				mFragment = new FocusDragItemFragment();
				mFragmentManager.beginTransaction().add(R.id.fragment_container,
						mFragment, tKjTitles[index]).commit();
				break;
			case 2:
				mFragment = new MoreFragment();
				mFragmentManager.beginTransaction().add(R.id.fragment_container,
						mFragment, tKjTitles[index]).commit();
				break;
			default:
				break;
			}

		}
		currentTab = index;
		// Hiding the old fragment and showing the new one runs in a separate transaction from the
		// add above.
		switchFragment(mFragment, false);
	}

	/**
	 * Hides the previously shown fragment, if any, shows the given one and records it as current.
	 * commitAllowingStateLoss lets the switch commit even after state has been saved.
	 */
	private void switchFragment(Fragment fragment, boolean addToBackStack) {
		FragmentTransaction tran = mFragmentManager.beginTransaction();
		if (currentFragment != null) {
			tran.hide(currentFragment);
		}

		tran.show(fragment);

		currentFragment = fragment;
		if (addToBackStack) {
			tran.addToBackStack(null);
		}
		tran.commitAllowingStateLoss();
	}

	/**
	 * Measuring with UNSPECIFIED specs gives the indicator's natural height. That height plus 1 is
	 * stored as reservedHeight, and the top of the window's visible frame as reservedSize, both on
	 * BCApplication.
	 */
	private void measureTabBar() {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		mTabPageIndicator.measure(w, h);
		BCApplication.getInstance().reservedHeight = mTabPageIndicator
				.getMeasuredHeight() + 1;
		Log.i("info", "tab=" + BCApplication.getInstance().reservedHeight);
		ViewGroup vp = (ViewGroup) getWindow().getDecorView();
		Rect outRect = new Rect();
		vp.getWindowVisibleDisplayFrame(outRect);
		BCApplication.getInstance().reservedSize = outRect.top;
	}

	private void openUserManager() {
		Intent i = new Intent(this, UserManagerActivity.class);
		i.putExtra("from", "VisiterTabActivity");
		startActivity(i);
		this.overridePendingTransition(R.anim.slide_bottom_in,
				R.anim.slide_top_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_tab);
		loginPrefs = getSharedPreferences("login", MODE_PRIVATE);
		mFragmentManager = getSupportFragmentManager();
		String flagNum=getIntent().getStringExtra("flagNum");
		String thirdTab=getIntent().getStringExtra("thirdtab");
		initTabIndicator();
		setTabListener();
		measureTabBar();

		// Tab 0 is added under tKjTitles[0] at start (or reused if restored), so selectTab(0) finds and reuses it.
		currentFragment = mFragmentManager.findFragmentByTag(tKjTitles[0]);
		// One transaction either adds tab 0 or re-shows a restored copy. It also hides any
		// restored tabs 1 and 2, so only tab 0 starts visible.
		FragmentTransaction startTran = mFragmentManager.beginTransaction();
		if (currentFragment == null) {
			currentFragment = new NearbyShopsFragment();
			startTran.add(R.id.fragment_container, currentFragment, tKjTitles[0]);
		} else {
			startTran.show(currentFragment);
		}
		for (int i = 1; i < tKjTitles.length; i++) {
			Fragment restored = mFragmentManager.findFragmentByTag(tKjTitles[i]);
			if (restored != null) {
				startTran.hide(restored);
			}
		}
		// mFragment and currentFragment both point at tab 0 so the first switch hides it
		// correctly.
		mFragment = currentFragment;
		startTran.commit();
		
		// A flagNum of "VisiterTabActivity" asks the indicator to click item 2.
		if(flagNum!=null&&!"".equals(flagNum)){
			if(flagNum.equals("VisiterTabActivity")){
				mTabPageIndicator.setItemClick(2);
			}
		}
		
		// Runs after the flagNum check, so if both extras are set the later click, item 1, comes
		// last.
		if(thirdTab!=null&&!"".equals(thirdTab)){
			if(thirdTab.equals("thirdtab")){
				mTabPageIndicator.setItemClick(1);
			}
		}
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("info", "onActivityResult " + data);
		// Only the request code and a non-null data are checked. resultCode is not checked.
		if (114 == requestCode
				&& data != null) {
			Fragment f = mFragmentManager.findFragmentByTag(tKjTitles[1]);
			if (f instanceof FocusDragItemFragment) {
				ShopDetailsVo vo = (ShopDetailsVo) data
						.getSerializableExtra("vo");
				if (vo != null) {
					Shop shop = toShop(vo);
					((FocusDragItemFragment) f).onFollowStateChanged(shop,
							vo.isFollow());
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted only when Utills.readProduct returns non-null. Otherwise the default
		// back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && Utills.readProduct(this) != null) {
			handleBackPress();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	private void handleBackPress() {

		// A second press within 2000 ms exits. For example, presses at t=0 and t=1500 show the
		// hint and then broadcast "com.hs.businesscircle.exit" and finish. A press at t=2500
		// instead shows the hint again.
		if (System.currentTimeMillis() - mExitTime > 2000) {
			toast(R.string.confirm_exit_press);
			mExitTime = System.currentTimeMillis();
		} else {
			Intent intent = new Intent("com.hs.businesscircle.exit");
			sendBroadcast(intent);
			finish();
		}
	}

	@Override
	protected void onPause() {
		// The indicator is disabled while paused and re-enabled in onResume.
		mTabPageIndicator.setEnable(false);
		super.onPause();
	}

	@Override
	protected void onResume() {
		mTabPageIndicator.setEnable(true);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancels HTTP requests started with this activity as context before it is destroyed.
		TTAsyncHttp.cancelRequests(this, true);
		super.onDestroy();
	}
}
