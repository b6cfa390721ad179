/*
 * Login screen with account and password fields, their clear buttons, register and forgot-password
 * links, and a header finish action. On view creation it creates an AccountService that reports to
 * LoginHandler. When pswStatus is true in the "login" preferences, it also restores the saved
 * mobile and password. The package-visible fields are shared state: the text watchers, click
 * listeners and LoginHandler read and write them directly, so renaming them or making them private
 * breaks those classes.
 */
package com.hs.business_circle.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.account.AccountService;

@SuppressLint("ResourceAsColor")
public class LoginFragment extends BaseFragment implements OnClickListener {

	EditText uidInput, passwordInput;
	Button clearUidButton, clearPasswordButton;
	CheckBox savePasswordCheckBox;
	/**
	 * Built in onViewCreated with this fragment's handler, so login results arrive at
	 * LoginHandler.
	 */
	AccountService accountService;
	/**
	 * LoginHandler writes pswStatus, loginStatus, mobile and password through this editor after a
	 * successful login and commits them.
	 */
	SharedPreferences.Editor preferencesEditor;
	private SharedPreferences preferences;
	private TextView registerLink, forgotPasswordLink;
	private FindPswCheckFragment forgotPasswordFragment;
	private RegisterFragment registerFragment;
	private final String tag = "LoginFragment";
	/**
	 * Taken from the launching intent's from_weixin extra; when true, LoginHandler copies that
	 * intent's extras into the MeipuMainActivity intent.
	 */
	boolean fromWeixin;
	String account, password;
	ProgressDialog progressDialog;
	boolean canSubmit;
	UserPrivacy userPrivacy;
	String source;
	/**
	 * A field initializer runs at construction, so the handler already exists when onViewCreated
	 * passes it to AccountService.
	 */
	private Handler handler = new LoginHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		fromWeixin = activity.getIntent().getBooleanExtra("from_weixin", false);

		accountService = new AccountService(activity, handler);

		uidInput = (EditText) view.findViewById(R.id.login_uid);
		passwordInput = (EditText) view.findViewById(R.id.login_pwd);
		clearUidButton = (Button) view.findViewById(R.id.del_btn_phone);
		clearPasswordButton = (Button) view.findViewById(R.id.del_btn_pwd);

		savePasswordCheckBox = (CheckBox) view.findViewById(R.id.save_psw);

		forgotPasswordLink = (TextView) view.findViewById(R.id.login_lose_psw);

		registerLink = (TextView) view.findViewById(R.id.login_not_regist);
		registerFragment = new RegisterFragment();
		forgotPasswordFragment = new FindPswCheckFragment();
		autoFocus(uidInput);

		// LoginHandler and MoreFragment use this same "login" preference file.
		preferences = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		boolean savePasswordChecked = preferences.getBoolean("pswStatus", false);

		String preUserPass = preferences.getString("password", "");
		String preUserName = preferences.getString("mobile", "");
		// This runs before bindListeners, so these setText calls do not reach the text watchers;
		// setupHeader then starts the finish action disabled.
		if (savePasswordChecked == true) {
			uidInput.setText(preUserName);
			passwordInput.setText(preUserPass);
			savePasswordCheckBox.setChecked(true);

		}

		setupHeader(view);
		bindListeners();
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * The clear buttons first get this fragment as listener, then the last two calls replace it.
	 * Their taps therefore go to ClearUidClickListener and ClearPasswordClickListener, not to the
	 * del_btn cases in onClick.
	 */
	private void bindListeners() {
		clearUidButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		registerLink.setOnClickListener(this);
		forgotPasswordLink.setOnClickListener(this);
		uidInput.addTextChangedListener(new UidInputWatcher(this));
		passwordInput.addTextChangedListener(new PasswordInputWatcher(this));
		clearPasswordButton.setOnClickListener(new ClearPasswordClickListener(this));
		clearUidButton.setOnClickListener(new ClearUidClickListener(this));

	}

	/**
	 * The finish action starts disabled; the text watchers enable it once both fields have text,
	 * and LoginClickListener handles its taps.
	 */
	private void setupHeader(View view) {
		setHeardView(view);
		mHeardTitle.setText(getString(R.string.login_title));
		mHeardLeft.setBackgroundResource(R.drawable.header_back_selector);
		mHeardRightText.setText(getString(R.string.finish));
		mHeardRightText.setEnabled(false);
		mHeardRightText.setOnClickListener(new LoginClickListener(this));
		mHeardLeft.setOnClickListener(this);
	}

	/**
	 * Handles header back, the register link and the forgot-password link. Forgot-password also
	 * needs the network: without it the screen shows a toast and stays.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hearder_left_btn:
			autoHide(view);
			activity.finish();
			break;
		case R.id.del_btn_phone:
			uidInput.setText("");
			break;
		case R.id.del_btn_pwd:
			passwordInput.setText("");
			break;
		case R.id.login_not_regist:
			replace(registerFragment, true);
			break;
		case R.id.login_lose_psw:

			if (!BCApplication.getInstance().isNetworkAvailable(activity)) {

				toast("网络连接失败，请检查您的网络设置");
			} else {
				replace(forgotPasswordFragment, true);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		BCApplication.getInstance().setCurrentFragment(this);
	}

	/**
	 * Dismisses any showing progress dialog, so it does not outlive the paused screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		autoHide(mHeardRightText);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
