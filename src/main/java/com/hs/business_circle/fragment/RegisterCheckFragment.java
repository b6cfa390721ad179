/*
 * Second step of password recovery: shows the mobile saved in "login" preferences, takes the
 * received code and allows a resend. CaptchaInputWatcher enables the header's next action.
 * RegisterNextListener compares the input with the stored captcha and moves on to
 * FindBackPswFragment. RegisterCheckHandler stores new codes and re-enables the resend button
 * after its delay.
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
import android.widget.TextView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.account.AccountService;

public class RegisterCheckFragment extends BaseFragment implements View.OnClickListener{

	EditText captchaInput;
	String mobile;
	TextView sendCodeButton;//重新发送
	Button clearButton;

	FindBackPswFragment nextFragment;
	private TextView mobileText;
	SharedPreferences preferences;
	private String savedMobile;
	private AccountService accountApi;
	String captcha;
	SharedPreferences.Editor editor;
	boolean captchaFilled = false;
	/**
	 * Starts at 0, so the first resend tap passes the 60-second check.
	 */
	long lastSendTime;//最后一次发送验证码的时间
	
	private Handler handler = new RegisterCheckHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_register_check, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		captchaInput =(EditText) view.findViewById(R.id.check_uid_et);
		sendCodeButton = (TextView) view.findViewById(R.id.check_btn);
		mobileText = (TextView)view.findViewById(R.id.check_uid_tv);
		clearButton = (Button)view.findViewById(R.id.del_btn_find_capatha);

		nextFragment = new FindBackPswFragment();
		accountApi = new AccountService(activity,handler);
		
		preferences = activity.getSharedPreferences("login",Activity.MODE_PRIVATE);
		editor = preferences.edit();
		
		savedMobile = preferences.getString("mobile", "");
		// The code saved by the previous step, overwritten by RegisterCheckHandler when a resend
		// returns a new one.
		captcha = preferences.getString("captcha", "");
		mobileText.setText(savedMobile);
		
		setupHeader(view);
		bindListeners();
		
		super.onViewCreated(view, savedInstanceState);
	}
	
	private void setupHeader(View view){
		setHeardView(view);
		mHeardTitle.setText(getString(R.string.finded_psw));
		mHeardLeft.setBackgroundResource(R.drawable.header_back_selector);
		mHeardRightText.setText(getString(R.string.next));
		mHeardRightText.setEnabled(false);
		mHeardLeft.setOnClickListener(new RegisterBackListener(this));
		mHeardRightText.setOnClickListener(new RegisterNextListener(this));
	}
	
	private void bindListeners(){
		sendCodeButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		captchaInput.addTextChangedListener(new CaptchaInputWatcher(this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del_btn_find_capatha:
			captchaInput.setText("");
			break;
		case R.id.check_btn://发送
			// Example: a tap 30 s after a send gives 30000 > 60000, which is false, so the tap is
			// ignored.
			if (System.currentTimeMillis()-lastSendTime > 60000) {
				// Reads the mobile from preferences rather than savedMobile, so it uses the latest
				// saved value.
				String uid = preferences.getString("mobile", "");
				accountApi.sendCode(uid);
				lastSendTime =System.currentTimeMillis();
				sendCodeButton.setEnabled(false);
				// Message 1 re-enables the button after 59 s. A tap at 59.5 s gives 59500 > 60000,
				// which is false, so it does nothing until the 60 s mark passes.
				handler.sendEmptyMessageDelayed(1, 59000);
			}
			break;
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		BCApplication.getInstance().setCurrentFragment(this);
	}

}
