package com.hs.business_circle.meipu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.activity.BaseActivity;
import com.hs.business_circle.activity.MoreSettingActivity;
import com.hs.business_circle.entities.AdvertModel;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.share.SharePopupWindow;
import com.hs.business_circle.util.StringUtil;

/**
 * The main screen after login; the app's other classes reach the running one through
 * getInstace(). Its pager holds the shop profile (MeipuLeftFragment) and the goods list
 * (MeipuRightFragment); the header's "更多" opens MoreSettingActivity and its "分享" the shop's
 * share popup. The goods members hand on to the goods list.
 */
public class MeipuMainActivity extends BaseActivity {

	private static MeipuMainActivity instance;

	public Shop mShop;

	MeipuLeftFragment leftFragment;

	MeipuRightFragment rightFragment;

	/** The shop's share popup (type 1), built on the first "分享". */
	SharePopupWindow shopSharePopup;

	/** Set when the shop is loaded before the goods list has its views. */
	boolean goodsInitPending;

	/**
	 * Message 1 (sent by the shop profile once the shop is known) starts the goods list for that
	 * shop.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				initGoods();
			}
		}
	};

	public static MeipuMainActivity getInstace() {
		return instance;
	}

	public Shop getmShop() {
		return mShop;
	}

	public void setmShop(Shop shop) {
		mShop = shop;
	}

	/**
	 * Whether the shop is complete enough to be shared: a name, a description, and a phone or an
	 * address.
	 */
	public boolean shopMsgAll() {
		return mShop != null && !StringUtil.isEmpty(mShop.getName()) && !StringUtil.isEmpty(mShop.getSummary())
				&& (!StringUtil.isEmpty(mShop.getPhone()) || !StringUtil.isEmpty(mShop.getAddress()));
	}

	/** Upload progress of the current failed-goods row: done of total, -100 success, -101 failure. */
	public void setProgress(int progress, int what) {
		rightFragment.setProgress(progress, what);
	}

	public void addGoods(Goods goods) {
		rightFragment.addGoods(goods);
	}

	/** Keeps goods as a failed-upload row; retry true when rows are rebuilt from the saved list. */
	public void addFailView(Goods goods, boolean retry) {
		rightFragment.addFailView(rightFragment.addFailList(goods, retry), retry);
	}

	public void updateGoods() {
		rightFragment.updateGoods();
	}

	public void updateGoods(Goods goods) {
		rightFragment.updateGoods(goods);
	}

	public void updateGoods(AdvertModel model) {
		rightFragment.updateGoods(model);
	}

	public void deleteGoods(Goods goods) {
		rightFragment.deleteGoods(goods);
	}

	public void RecommendGoods(Goods goods, int recommend) {
		int position = rightFragment.goodsList == null ? -1 : rightFragment.goodsList.indexOf(goods);
		rightFragment.recommendGoods(goods, position, recommend);
	}

	public void updateCurrentView(int index) {
		rightFragment.updateCurrentView(index);
	}

	final void initGoods() {
		goodsInitPending = rightFragment.getView() == null;
		if (!goodsInitPending) {
			rightFragment.mHandler.sendEmptyMessage(MeipuRightFragment.INIT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_meipu_main);
		leftFragment = MeipuLeftFragment.newInstance("main");
		rightFragment = MeipuRightFragment.newInstance("main");
		findViewById(R.id.hearder_right_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MeipuMainActivity.this, MoreSettingActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
		findViewById(R.id.hearder_left_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list with the copy and preview items, whose shop branches the popup holds.
				if (shopSharePopup == null) {
					shopSharePopup = new SharePopupWindow(MeipuMainActivity.this,
							BCApplication.getInstance().buildShareList(true), null, 1);
				}
				shopSharePopup.onShareItemClick(findViewById(R.id.ll_share), Gravity.BOTTOM, 0, 0, null);
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? leftFragment : rightFragment;
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// After recreation the pager hands back the restored fragments instead of getItem's.
				Fragment fragment = (Fragment) super.instantiateItem(container, position);
				if (position == 0) {
					leftFragment = (MeipuLeftFragment) fragment;
				} else {
					rightFragment = (MeipuRightFragment) fragment;
				}
				return fragment;
			}

			@Override
			public void finishUpdate(ViewGroup container) {
				super.finishUpdate(container);
				// The pages' fragments now have their views.
				if (goodsInitPending) {
					initGoods();
				}
			}
		});
	}
}
