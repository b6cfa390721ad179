/*
 * Register button handler for RegisterCheckFragment2. It copies the trimmed nickname and the
 * untrimmed password into the host, then checks that both are non-empty, the password has at least
 * 6 chars, both match their patterns, and host.status is at most 10. The first failing check shows
 * a toast; registerHelper.register runs only when all pass.
 */
package com.hs.business_circle.fragment;

import android.view.View;
import android.widget.Toast;

import com.hs.business_circle.R;
import com.hs.business_circle.util.RegexMatchUtil;

class RegisterClickListener implements View.OnClickListener {
	
	RegisterClickListener(RegisterCheckFragment2 host) {
		this.host = host;
	}

	public void onClick(View v) {
		host.nickName = host.usernameInput.getText().toString().trim();
		host.password = host.passwordInput.getText().toString();
		if (host.nickName != null && host.nickName.length() != 0) {
			if (host.password != null && host.password.length() != 0) {
				if (host.password.length() < 6) {
					host.toast(R.string.input_psw_num);
				} else if (!RegexMatchUtil.pwdMatcher(host.password) || !RegexMatchUtil.nameMatcher(host.nickName)) {
					host.toast(host.getString(R.string.input_error));
				} else if (host.status > 10) {
					host.toast(R.string.nickname_length);
				} else if (RegexMatchUtil.nameMatcher(host.nickName) && RegexMatchUtil.pwdMatcher(host.password)) {
					host.registerHelper.register(host.mobile, host.password, host.nickName);
				}
			} else {
				Toast.makeText(host.activity, host.getString(R.string.psw_is_null), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(host.activity, host.getString(R.string.account_is_null), Toast.LENGTH_SHORT).show();
		}
	}
	final RegisterCheckFragment2 host;
}
