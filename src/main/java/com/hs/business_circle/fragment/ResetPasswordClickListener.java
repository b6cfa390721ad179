/*
 * Submits a password reset for FindBackPswFragment. If the new password passes pwdMatcher, it
 * calls resetPassword with the mobile and captcha stored in the fragment's preferences. Otherwise
 * it shows the input_psw_num toast.
 */
package com.hs.business_circle.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.hs.business_circle.R;
import com.hs.business_circle.util.RegexMatchUtil;

class ResetPasswordClickListener implements OnClickListener {
	final FindBackPswFragment service;
	ResetPasswordClickListener(FindBackPswFragment service){
		this.service=service;
	}
	@Override
	public void onClick(View v) {
		// The new password is held in the mobile field for the pattern check; newPassword is read
		// from the input again below and is the value sent.
		service.mobile = service.newPswInput.getText().toString().trim();
		// 登录密码
		if (service.mobile != null && !RegexMatchUtil.pwdMatcher(service.mobile)) {

			Toast.makeText(service.activity,
					service.getString(R.string.input_psw_num),
					Toast.LENGTH_SHORT).show();
		} else if (service.mobile != null
				&& RegexMatchUtil.pwdMatcher(service.mobile)) {
			
			String captcha=service.preferences.getString("captcha", "");
			String mobile=service.preferences.getString("mobile", "");
			
			service.newPassword=service.newPswInput.getText().toString().trim();
			service.accountApi.resetPassword(service.newPassword,mobile,captcha);
			
		}

	}

}
