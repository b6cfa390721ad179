/*
 * First step of password recovery, where the user enters a phone number. CheckNextClickListener
 * validates it and asks whether the account exists. FindPswCheckHandler then requests a code, and
 * once one arrives it stores captcha and mobile in "login" preferences and replaces this fragment
 * with RegisterCheckFragment. The helper listeners and the handler reach into package-visible
 * fields, which onViewCreated must set before any click or text event.
 */
package com.hs.business_circle.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.account.AccountService;

public class FindPswCheckFragment extends BaseFragment {
	AccountService accountApi;
	EditText phoneInput;
	Button clearButton;
	String mobile;
	String captcha;
	private SharedPreferences preferences;
	SharedPreferences.Editor editor;
	/**
	 * Created once per view and shown through replace when a code arrives.
	 */
	RegisterCheckFragment nextFragment;
	private Button checkButton;
	private long lastSendTime = 0;
	
	/**
	 * Built at construction so that onViewCreated can hand it to AccountService.
	 */
	private Handler handler = new FindPswCheckHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_login_check, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		phoneInput = (EditText) view.findViewById(R.id.login_find_psw_et);
		clearButton = (Button) view.findViewById(R.id.del_btn_phone_check);
		checkButton = (Button) view.findViewById(R.id.find_psw_checked);
		accountApi = new AccountService(activity,handler);

		preferences = activity.getSharedPreferences("login",Activity.MODE_PRIVATE);
		editor = preferences.edit();
		nextFragment = new RegisterCheckFragment();
		
		setupHeader(view);
		bindListeners();

		super.onViewCreated(view, savedInstanceState);
	}
	
	private void setupHeader(View view){
		setHeardView(view);
		// The right header action is hidden because the in-page check button drives this step.
		mHeardRightText.setVisibility(View.GONE);
		mHeardTitle.setText(getString(R.string.finded_psw));
		mHeardLeft.setBackgroundResource(R.drawable.header_back_selector);	
		mHeardLeft.setOnClickListener(new BackToPreviousListener(this));
	}
	
	private void bindListeners() {
		clearButton.setOnClickListener(new ClearInputListener(this));
		phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
		checkButton.setOnClickListener(new CheckNextClickListener(this));
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		BCApplication.getInstance().setCurrentFragment(this);
	}
}
