/*
 * Shows a three-page swipe guide in a ViewPager: two plain inflated layouts, then a third whose
 * button goes on through LoginRedirectClickListener. The button sits at the bottom centre, with a
 * bottom margin of one tenth of the screen height. onCreate opens the "login" preferences before
 * the pages are built.
 */
package com.hs.business_circle.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;

import java.util.ArrayList;

public class NavigationActivity extends BaseActivity {

	SharedPreferences loginPrefs;

	/**
	 * Raw list of the page views in swipe order, handed to PageViewAdapter.
	 */
	private ArrayList pageViews;
	private ViewPager viewPager;

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList();
		LayoutInflater layoutInflater = getLayoutInflater();
		FrameLayout layout3 = (FrameLayout) layoutInflater.inflate(R.layout.lay3, null);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		ImageView ivExpirence = (ImageView) layout3.findViewById(R.id.expirence_btn);
		int h = BCApplication.getInstance().screenHeight;
		Log.i("info", h + "");
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// On a screen 1920 pixels high the button sits 192 pixels above the bottom; integer
		// division drops any remainder.
		layoutParams.setMargins(0, 0, 0, h / 10);
		ivExpirence.setLayoutParams(layoutParams);
		pageViews.add(layoutInflater.inflate(R.layout.lay1, null));
		pageViews.add(layoutInflater.inflate(R.layout.lay2, null));
		pageViews.add(layout3);

		viewPager.setAdapter(new PageViewAdapter(NavigationActivity.this, pageViews));

		viewPager.setCurrentItem(0);
		ivExpirence.setOnClickListener(new LoginRedirectClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_pager);
		loginPrefs = getSharedPreferences("login", MODE_PRIVATE);
		initViews();
	}

}
