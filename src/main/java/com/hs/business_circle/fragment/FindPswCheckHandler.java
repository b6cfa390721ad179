/*
 * Reacts to AccountService messages for the phone-check step: what 9 carries the existence flag
 * and what 7 carries the sent code.
 */
package com.hs.business_circle.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hs.business_circle.R;

class FindPswCheckHandler extends Handler {
	final FindPswCheckFragment fragment;

	FindPswCheckHandler(FindPswCheckFragment findPswCheckFragment) {
		fragment = findPswCheckFragment;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 9:
			String flag = (String) msg.obj;
			//1:存在，用户可用于找回密码
			if (flag.equals("1")) {
				// The code goes to the mobile that CheckNextClickListener stored on the fragment.
				fragment.accountApi.sendCode(fragment.mobile);
			}else{
				Toast.makeText(fragment.activity,fragment.getString(R.string.account_none), Toast.LENGTH_SHORT).show();
			}
			break;
		case 7:
			fragment.captcha = (String) msg.obj;
			// A null or empty code leaves the user on this screen.
			if (fragment.captcha != null && !"".equals(fragment.captcha)) {
				// Both values are committed before the replace so that RegisterCheckFragment can
				// read them from "login" preferences in its onViewCreated.
				fragment.editor.putString("captcha", fragment.captcha);
				fragment.editor.putString("mobile", fragment.mobile);
				fragment.editor.commit();
				fragment.replace(fragment.nextFragment, true);
			}
			break;
		default:
			break;
		}
	}
}
