/*
 * Main-thread handler for nickname update replies. What 13 stores newName in the shared user
 * record, persists it and schedules what 1. What 1 dismisses the dialog, calls onError and toasts
 * success. What 14 dismisses the dialog and toasts failure.
 */
package com.hs.business_circle.fragment;

import android.os.Handler;
import android.os.Message;

import com.hs.business_circle.R;
import com.hs.business_circle.util.Utills;

class EditNameHandler extends Handler {
	
	EditNameHandler(EditNameFragment editNameFragment) {
		owner = editNameFragment;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 13:
			owner.user.setNickName(owner.newName);
			Utills.saveProduct(owner.user, owner.activity);
			// The 2000 ms delay keeps the loading dialog up for two seconds after the save before
			// success is reported.
			owner.handler.sendEmptyMessageDelayed(1, 2000L);
			break;

		case 1:
			owner.progressDialog.dismiss();
			if (owner.listener != null)
				owner.listener.onError();
			owner.toast(owner.getString(R.string.modify_succ));
			break;

		case 14:
			owner.progressDialog.dismiss();
			owner.toast(owner.getString(R.string.modify_failed));
			break;

		default:
			break;
		}
	}

	final EditNameFragment owner;
}
