package com.hs.business_circle.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hs.business_circle.R;
import com.hs.business_circle.account.AccountService;
import com.hs.business_circle.fragment.RegisterCheckFragment;

/**
 * Changes the password by captcha, opened from the settings with extras "flag" ("xiugai") and
 * "number" (the user's mobile). It sends the captcha to that number, then goes on as the
 * reset-password screens do: RegisterCheckFragment checks the code and FindBackPswFragment sets
 * the new password. "issettingpsw" sends the user back to the settings at the end.
 */
public class FindPswActivity extends BaseActivity {

	SharedPreferences.Editor prefsEditor;
	RegisterCheckFragment checkFragment;

	/** AccountService reports the captcha as message 7. */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			if (message.what == 7) {
				String captcha = (String) message.obj;
				if (captcha == null || "".equals(captcha) || isFinishing())
					return;
				prefsEditor.putString("captcha", captcha);
				prefsEditor.commit();
				getSupportFragmentManager().beginTransaction()
						.add(R.id.fragment_container, checkFragment).commitAllowingStateLoss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_login_register);
		String flag = getIntent().getStringExtra("flag");
		String mobile = getIntent().getStringExtra("number");
		checkFragment = new RegisterCheckFragment();
		// The captcha screens read the mobile from the login preferences.
		prefsEditor = getSharedPreferences("login", MODE_PRIVATE).edit();
		prefsEditor.putString("mobile", mobile);
		prefsEditor.putBoolean("issettingpsw", "xiugai".equals(flag));
		prefsEditor.commit();
		if (savedInstanceState == null) {
			new AccountService(this, handler).sendCode(mobile);
		}
	}
}
