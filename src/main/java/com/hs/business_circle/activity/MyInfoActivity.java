/*
 * Hosts the user-info pages as fragments in one container and switches between them by position.
 * onCreate shows UserInfoFragment directly, or goes through onStateChanged when the "tagtemp"
 * extra names another position. Both paths tag the fragment from fragmentTags so that an existing
 * one can be found again. onError pops the back stack, and onStateChanged moves to another page
 * through replaceFragment.
 */
package com.hs.business_circle.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.fragment.EditNameFragment;
import com.hs.business_circle.fragment.EditPasswordFragment;
import com.hs.business_circle.fragment.ErrorCallback;
import com.hs.business_circle.fragment.StateChangeListener;
import com.hs.business_circle.fragment.UserInfoFragment;
import com.hs.business_circle.util.Utills;

public class MyInfoActivity extends BaseActivity implements ErrorCallback, StateChangeListener {

	private FragmentManager fragmentManager;

	private UserInfoFragment userInfoFragment;

	private UserPrivacy userPrivacy;

	/**
	 * Tags indexed by position. Positions 2 and 3 have tags but no case in onStateChanged, so
	 * asking for them shows nothing.
	 */
	private String[] fragmentTags = { "mFragmentManager", "mUserEditNameFagment", "mPhoneFragment", "mEmailFragment", "mEditPwFragment" };

	@Override
	public void onError() {
		fragmentManager.popBackStack();
	}

	@Override
	public void onStateChanged(int position, boolean addToBackStack) {

		// Only positions 0, 1 and 4 yield a fragment: a fragment already in the manager under that
		// tag is reused, otherwise a new one is made, and position 0 falls back to the single
		// userInfoFragment. Any other position leaves fragment null, so nothing is replaced.
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = fragmentManager.findFragmentByTag(fragmentTags[position]);
			if (fragment == null) {
				fragment = userInfoFragment;
			}
			break;
		case 1:
			fragment = fragmentManager.findFragmentByTag(fragmentTags[position]);
			if (fragment == null) {
				fragment = new EditNameFragment();
			}
			break;
		case 4:
			fragment = fragmentManager.findFragmentByTag(fragmentTags[position]);
			if (fragment == null) {
				fragment = new EditPasswordFragment();
			}
			break;
		default:
			break;
		}
		if (fragment != null) {
			replaceFragment(fragment, addToBackStack, fragmentTags[position]);
		}

	}

	public void replaceFragment(Fragment fragment, boolean addToBackStack, String tag) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Enter slides in from the right; on pop the reverse pair plays. Passing true for
		// addToBackStack lets back return to the previous page.
		ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
		ft.replace(R.id.fragment_container, fragment, tag);
		if (addToBackStack) {
			ft.addToBackStack(null);
		}

		ft.commit();
	}

	public UserPrivacy getUserPrivacy() {
		return userPrivacy;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_info);
		fragmentManager = getSupportFragmentManager();
		userInfoFragment = new UserInfoFragment();

		String tagTemp = null;
		if (getIntent() != null) {
			tagTemp = getIntent().getStringExtra("tagtemp");
		}
		// No extra, or "0", adds the info page. Any other value must parse as an int; for example
		// "1" opens the name editor without a back-stack entry.
		if (tagTemp != null && !"0".equals(tagTemp)) {
			onStateChanged(Integer.parseInt(tagTemp), false);
		} else {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(R.id.fragment_container, userInfoFragment, fragmentTags[0]).commit();
		}
		if (BCApplication.getInstance() != null) {
			userPrivacy = Utills.readProduct(BCApplication.getInstance());
		}
	}
}
