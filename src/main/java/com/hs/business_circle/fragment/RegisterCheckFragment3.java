/*
 * Registration step that shows the mobile number saved in the "SP" preferences and requests a
 * verification code for it, at most once a minute. onViewCreated binds the views and creates the
 * AccountService around a VerifyHandler. It then reads the saved mobile and captcha, and sets up
 * the header and listeners last. The header's next action starts disabled and is wired to
 * CaptchaSubmitListener.
 */
package com.hs.business_circle.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.account.AccountService;

@SuppressLint("ResourceAsColor")
public class RegisterCheckFragment3 extends BaseFragment implements View.OnClickListener{

	EditText uidEdit;
	String mobile;
	boolean sent = false;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	RegisterCheckFragment2 checker;
	private String savedMobile;
	String captcha;
	private TextView uidText;
	TextView sendCodeButton;
	private AccountService captchaSender;
	/**
	 * Starts at zero, so the first tap always passes the one-minute check.
	 */
	private long lastSendTime;
	
	private Handler handler = new VerifyHandler(this);
	Button clearButton;
	
	private void bindListeners() {
		clearButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		uidEdit.addTextChangedListener(new InputWatcher(this));
	}
	
	private void initHeader(View view) {
		setHeardView(view);
		mHeardTitle.setText(getString(R.string.user_registr_btn_text));
		mHeardLeft.setBackgroundResource(R.drawable.header_back_selector);
		mHeardRightText.setText((getString(R.string.next)));
		// A disabled view delivers no clicks, so CaptchaSubmitListener only runs once this is
		// enabled again.
		mHeardRightText.setEnabled(false);
		mHeardLeft.setOnClickListener(new BackClickListener2(this));
		mHeardRightText.setOnClickListener(new CaptchaSubmitListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.check_btn:
			// Example: a tap 30 s after the last send gives a gap of 30000, not above 60000, so
			// nothing is sent.
			long gap = System.currentTimeMillis() - lastSendTime;
			if(gap>60*1000){	//1分钟只能请求一次
				// Sends to the mobile saved in preferences, not to the text typed into uidEdit.
				String uid = prefs.getString("mobile", "");
				captchaSender.sendCode(uid);
				lastSendTime = System.currentTimeMillis();
				sendCodeButton.setEnabled(false);
				// Message 1 reaches the handler 59 s later, one second short of the 60 s send
				// window.
				handler.sendEmptyMessageDelayed(1,59*1000);
			}
			break;
			case R.id.del_btn_find_capatha:
				uidEdit.setText("");
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_register_check, container,
				false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passes the header text as the view whose window token closes the keyboard that autoFocus
		// opened.
		autoHide(mHeardRightText);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Registers this fragment as the application's current fragment each time state is saved.
		BCApplication.getInstance().setCurrentFragment(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		uidEdit = (EditText) view.findViewById(R.id.check_uid_et);
		sendCodeButton = (TextView) view.findViewById(R.id.check_btn);
		uidText = (TextView) view.findViewById(R.id.check_uid_tv);
		clearButton = (Button) view.findViewById(R.id.del_btn_find_capatha);
		checker = new RegisterCheckFragment2();
		captchaSender = new AccountService(activity, handler);
		autoFocus(uidEdit);
		// Restores text under the "text" key only when there is saved state.
		if (null != savedInstanceState) {
			uidEdit.setText(savedInstanceState.getString("text"));
		}
		prefs = activity.getSharedPreferences(
				"SP", Context.MODE_PRIVATE);
		editor = prefs.edit();
		savedMobile = prefs.getString("mobile", "");
		captcha = prefs.getString("captcha", "");
		uidText.setText(savedMobile);
		initHeader(view);
		// Bound last, after prefs and captchaSender exist, because onClick reads both.
		bindListeners();
		super.onViewCreated(view, savedInstanceState);
	}
	
	
}
