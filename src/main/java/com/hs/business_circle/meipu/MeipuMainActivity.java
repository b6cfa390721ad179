package com.hs.business_circle.meipu;

import android.os.Bundle;
import android.os.Handler;

import com.hs.business_circle.activity.BaseActivity;
import com.hs.business_circle.entities.AdvertModel;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.entities.Shop;

/**
 * The main screen after login; the app's other classes reach the running one through
 * getInstace(). The members below are those its callers use; their bodies come with the main
 * screen's work.
 */
public class MeipuMainActivity extends BaseActivity {

	private static MeipuMainActivity instance;

	public Shop mShop;

	public Handler mHandler = new Handler();

	public static MeipuMainActivity getInstace() {
		return instance;
	}

	public Shop getmShop() {
		return mShop;
	}

	public void setmShop(Shop shop) {
		mShop = shop;
	}

	public boolean shopMsgAll() {
		return false;
	}

	public void setProgress(int progress, int what) {
	}

	public void addGoods(Goods goods) {
	}

	public void addFailView(Goods goods, boolean retry) {
	}

	public void updateGoods() {
	}

	public void updateGoods(Goods goods) {
	}

	public void updateGoods(AdvertModel model) {
	}

	public void deleteGoods(Goods goods) {
	}

	public void RecommendGoods(Goods goods, int recommend) {
	}

	public void updateCurrentView(int index) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
