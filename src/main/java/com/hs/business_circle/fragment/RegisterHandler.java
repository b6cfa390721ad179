/*
 * Handles AccountService replies for the first registration step: message 9 carries the
 * mobile-exists answer and message 7 the captcha.
 */
package com.hs.business_circle.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hs.business_circle.R;

class RegisterHandler extends Handler {
	final RegisterFragment fragment;

	RegisterHandler(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 7:
				// 获取验证码成功

				fragment.captcha = (String) msg.obj;

				// A null or empty captcha leaves the screen as it is; otherwise the captcha is
				// committed to SP before RegisterCheckFragment3 is shown.
				if (fragment.captcha != null && !"".equals(fragment.captcha)) {
					// 存放验证码
					fragment.prefsEditor.putString("captcha",fragment.captcha);
					fragment.prefsEditor.commit();
					fragment.replace(fragment.registerState, true);
				}
				break;
			case 9:
				// 手机号验证
				String response = (String) msg.obj;
				// "1" means the number is already registered and only a toast is shown. Any other
				// reply puts uid as mobile and asks for a code, which returns as message 7. That
				// put is written to disk by the commit in the captcha branch, since both use the
				// same editor.
				if (response.equals("1")) {
					// 已被注册
					Toast.makeText(fragment.activity, fragment.getString(R.string.user_isregistered_error), Toast.LENGTH_SHORT).show();
				} else {
					// 未被注册,获取验证码
					fragment.prefsEditor.putString("mobile", (fragment.uid));
					fragment.captchaHelper.sendCode(fragment.uid);
				}
				break;
			default:
				break;
		}
	}
}
