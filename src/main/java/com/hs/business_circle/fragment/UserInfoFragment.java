/*
 * Profile page showing nickname, phone and shop address rows. onCreateView does the setup: it
 * takes the user from the hosting MyInfoActivity and the shop from MeipuMainActivity, builds the
 * header, then fills the three UserInfoView rows. Only the nickname row keeps its arrow and gets a
 * click listener, which forwards through UserInfoClickListener to the activity's
 * StateChangeListener.
 */
package com.hs.business_circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.business_circle.R;
import com.hs.business_circle.activity.MyInfoActivity;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.ui.UserInfoView;
import com.hs.business_circle.util.StringUtil;

public class UserInfoFragment extends BaseFragment {
	
	UserPrivacy user;
	StateChangeListener listener;
	private View rootView;
	private SharedPreferences loginPreferences;
	private SharedPreferences.Editor loginEditor;
	private Shop shop;

	private void bindUserInfo(View view) {
		UserInfoView nickView = (UserInfoView) view.findViewById(R.id.user_info_nick);
		UserInfoView phoneView = (UserInfoView) view.findViewById(R.id.user_info_phone);
		UserInfoView addressView = (UserInfoView) view.findViewById(R.id.user_info_address);
		nickView.setBeforeText("\u6635\u79F0");
		addressView.setBeforeText("\u5E97\u94FA\u5730\u5740");
		phoneView.setBeforeText("\u624B\u673A\u53F7");
		addressView.hideArrow();
		phoneView.hideArrow();
		// user must be non-null by this point, because getMobile and getNickName are called on it
		// without a check.
		phoneView.setAfterText(user.getMobile());
		if (shop != null) {
			String shareUrl = NetworkConstants.SHARE_URL + "/s/" + shop.getId();
			// The first 11 chars of the built link are dropped before display, so the shown text
			// depends on the length of NetworkConstants.SHARE_URL. When shop is null, the address
			// row gets no value.
			addressView.setAfterText(shareUrl.substring(11));
		}
		loginPreferences = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
		loginEditor = loginPreferences.edit();
		// An empty nickname shows a fixed prompt text in the row instead.
		if (StringUtil.isEmpty(user.getNickName()))
			nickView.setAfterText("\u8BF7\u8F93\u5165\u6635\u79F0");
		else
			nickView.setAfterText(user.getNickName());
		nickView.setOnClickListener(new UserInfoClickListener(this));
	}

	private void initHeader(View view) {
		setHeardView(view);
		mHeardTitle.setText("\u4E2A\u4EBA\u4FE1\u606F");
		mHeardRightText.setVisibility(View.GONE);
		mHeardLeft.setBackgroundResource(R.drawable.header_back_selector);
		mHeardLeft.setOnClickListener(new FinishClickListener(this));
	}

	/**
	 * listener stays null unless the activity implements StateChangeListener. When it stays null,
	 * nickname clicks do nothing.
	 */
	public void onAttach(Activity activity) {
		if (activity instanceof StateChangeListener)
			listener = (StateChangeListener) activity;
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.new_user_info, container, false);
		// The cast throws if the fragment is hosted by any activity other than MyInfoActivity.
		// user and shop are set here, before bindUserInfo reads them.
		user = ((MyInfoActivity) getActivity()).getUserPrivacy();
		if (MeipuMainActivity.getInstace().getmShop() != null)
			shop = MeipuMainActivity.getInstace().getmShop();
		initHeader(rootView);
		bindUserInfo(rootView);
		return rootView;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
