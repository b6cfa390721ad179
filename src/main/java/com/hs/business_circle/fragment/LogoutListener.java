/*
 * Dialog button handler that logs the user out from MoreFragment. It sets the login flag to false,
 * clears the stored origin and the saved user object, and commits. It then opens the
 * login/register screen with an exitMode extra and finishes the current activity.
 */
package com.hs.business_circle.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.hs.business_circle.activity.LoginRegistActivity;
import com.hs.business_circle.util.Utills;

class LogoutListener implements DialogInterface.OnClickListener {
	final MoreFragment fragment;

	LogoutListener(MoreFragment moreFragment) {
		this.fragment = moreFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.prefsEditor.putBoolean("loginStatus", false);
		fragment.prefsEditor.putString("from", null);
		Utills.saveProduct(null, fragment.activity);
		//清空
		fragment.prefsEditor.commit();
		Intent intent = new Intent(fragment.activity, LoginRegistActivity.class);

		intent.putExtra("exitMode", "exitMode");
		// CLEAR_TOP makes Android reuse an existing LoginRegistActivity in the task and close any
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		fragment.startActivity(intent);
		fragment.activity.finish();
	}
}
