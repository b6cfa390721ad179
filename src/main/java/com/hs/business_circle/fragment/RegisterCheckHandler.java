/*
 * Applies messages to RegisterCheckFragment. what 11 stores the mobile and moves to the next
 * fragment when it is non-empty. what 7 saves a new non-empty captcha and shows a notice. what 1
 * re-enables the resend button; the fragment posts it to itself 59 s after a resend.
 */
package com.hs.business_circle.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hs.business_circle.R;

class RegisterCheckHandler extends Handler {
	final RegisterCheckFragment fragment;

	RegisterCheckHandler(RegisterCheckFragment registerCheckFragment) {
		fragment = registerCheckFragment;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 11:
			fragment.mobile = (String) msg.obj;
			if (fragment.mobile != null && !"".equals(fragment.mobile)) {
				fragment.replace(fragment.nextFragment, true);
			}
			break;
		case 7:
			fragment.captcha = (String) msg.obj;
			if (fragment.captcha != null && !"".equals(fragment.captcha)) {
				fragment.editor.putString("captcha", fragment.captcha);
				fragment.editor.commit();
				Toast.makeText(fragment.activity, fragment.getString(R.string.msg_notice),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			fragment.sendCodeButton.setEnabled(true);
			break;	
		}
	}
}
