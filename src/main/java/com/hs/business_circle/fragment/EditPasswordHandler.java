/*
 * Shows a short toast for password change outcomes. What 100 is success and what 200 is failure,
 * both sent by PasswordChangeCallback; any other code is ignored.
 */
package com.hs.business_circle.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hs.business_circle.R;

class EditPasswordHandler extends Handler {
	
	EditPasswordHandler(EditPasswordFragment editPasswordFragment) {
		owner = editPasswordFragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			Toast.makeText(owner.getActivity(), R.string.modify_succ, Toast.LENGTH_SHORT).show();
			break;
		case 200:
			Toast.makeText(owner.getActivity(), R.string.modify_failed, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	final EditPasswordFragment owner;
}
