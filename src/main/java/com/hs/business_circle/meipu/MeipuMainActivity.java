package com.hs.business_circle.meipu;

import android.os.Bundle;

import com.hs.business_circle.activity.BaseActivity;

/**
 * The main screen after login; the app's other classes reach the running one through
 * getInstace().
 */
public class MeipuMainActivity extends BaseActivity {

	private static MeipuMainActivity instance;

	public static MeipuMainActivity getInstace() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
