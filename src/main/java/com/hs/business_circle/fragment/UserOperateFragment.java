/*
 * Start screen with login and register buttons. Each tap replaces this fragment with a new
 * LoginFragment or RegisterFragment and adds the change to the back stack, so Back returns here.
 */
package com.hs.business_circle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hs.business_circle.R;

public class UserOperateFragment extends BaseFragment implements View.OnClickListener {

	/** 登陆按钮 */
	private Button loginButton;

	/** 注册按钮 */
	private Button registerButton;

	// =========================================
	// ===========Override Methods==============
	// =========================================
	@Override
	public void onClick(View v) {

		// Any other id does nothing; only these two buttons are given this listener.
		switch (v.getId()) {

		// 登陆
		case R.id.user_oprate_login_btn:
			replace(new LoginFragment(), true);
			break;

		// 注册
		case R.id.user_oprate_registr_btn:
			replace(new RegisterFragment(), true);
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_oprate, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		loginButton = (Button) view.findViewById(R.id.user_oprate_login_btn);
		registerButton = (Button) view
				.findViewById(R.id.user_oprate_registr_btn);

		// Both buttons share this fragment as listener, and onClick tells them apart by view id.
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

}
