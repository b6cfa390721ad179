/*
 * Hosts the login and register fragments in one container and records the caller in the "login"
 * preferences. A fresh start picks the register fragment when asked through extras, otherwise the
 * login fragment. On recreation it adds none and only logs the saved fragment name.
 * onSaveInstanceState saves whichever fragment the application reports as current. Any click
 * starts an external multi-pick action whose returned paths are only logged.
 */
package com.hs.business_circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.fragment.LoginFragment;
import com.hs.business_circle.fragment.RegisterFragment;
import com.hs.business_circle.fragment.UserOperateFragment;
import com.hs.business_circle.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserManagerActivity extends BaseActivity implements
		View.OnClickListener {
	private final String logTag = "UserManagerActivity";
	private LoginFragment loginFragment;
	private RegisterFragment registerFragment;
	private UserOperateFragment accountFragment;
	private Fragment currentFragment;
	private SharedPreferences loginPrefs;

	private final String loginTag = "login";
	private final String registerTag = "register";

	private void initFragments() {

	}

	private void afterFragmentInit() {

	}

	/**
	 * Request code 200 here must match the check in onActivityResult.
	 */
	private void startMultiplePick() {
		Intent multiplePickIntent = new Intent(
				"luminous.ACTION_MULTIPLE_PICK");
		startActivityForResult(multiplePickIntent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			// A RESULT_OK reply is expected to carry a non-null string array under "all_path".
			// Each entry is only logged.
			String[] covertedPath = data.getStringArrayExtra("all_path");
			List<String> filePaths = new ArrayList<String>();
			for (String path : covertedPath) {
				Log.i("info", path);
			}
		}
	}

	/**
	 * 处理点击事件<br/>
	 * 实现 View.OnClickListener 接口<br/>
	 * 
	 */
	@Override
	public void onClick(View v) {
		// Every click, whatever view sent it, opens the picker.
		startMultiplePick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Uses BaseActivity's overload that also takes the layout.
		super.onCreate(savedInstanceState, R.layout.activity_login_register);

		loginPrefs = getSharedPreferences("login", MODE_PRIVATE);
		// Saves the caller's "from" extra synchronously with commit(), so the value is already
		// written when this returns.
		loginPrefs.edit().putString("from", getIntent().getStringExtra("from"))
				.commit();
		// On recreation no fragment is added here. The restored fragment name saved under "text"
		// is only logged.
		if (savedInstanceState != null) {
			String name = savedInstanceState.getString("text");
			Log.i("info",
					"============================================="
							+ name + "000000");

		} else {
			initFragments();
			accountFragment = new UserOperateFragment();
			loginFragment = new LoginFragment();
			registerFragment = new RegisterFragment();
			String fastRegist = getIntent().getStringExtra("fastRegist");
			String keyString = getIntent().getStringExtra("regist_new");
			// Since && binds tighter than ||, register is chosen when fastRegist equals
			// "fastRegist" or regist_new equals "regist". For example, fastRegist null with
			// regist_new "regist" still opens register.
			if (!StringUtil.isEmpty(fastRegist)
					&& "fastRegist".equals(fastRegist)
					|| "regist".equals(keyString)) {
				// Whichever fragment is chosen, it is added under the tag "login".
				this.getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.fragment_container, registerFragment, loginTag)
						.commit();
			} else {
				this.getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.fragment_container, loginFragment, loginTag)
						.commit();
			}
			afterFragmentInit();

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The current fragment comes from the application-wide BCApplication rather than this
		// activity's own field.
		currentFragment = BCApplication.getInstance().getCurrentFragment();
		if (currentFragment != null) {
			Log.i("info",
					"-----------------------------------------"
							+ currentFragment.getClass().getName());
			// The fragment's class name serves as the bundle key and is also stored under "text"
			// for onCreate to log.
			getSupportFragmentManager().putFragment(outState,
					currentFragment.getClass().getName(), currentFragment);
			outState.putString("text", currentFragment.getClass().getName());
		}
	}
}
