/*
 * Handles result messages for LoginFragment's login request, branching on msg.what. Codes 2, -22
 * and 0 dismiss the progress dialog and show a toast. Code 9 dismisses and shows account_none, and
 * code 8 only dismisses. Code 1 carries a UserPrivacy in msg.obj: the handler saves it with the
 * password, writes the login preferences, and opens the next screen chosen by the launching
 * intent's "from" extra.
 */
package com.hs.business_circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hs.business_circle.R;
import com.hs.business_circle.activity.VisiterTabActivity;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.util.Utills;

class LoginHandler extends Handler {
	final LoginFragment loginFragment;
	LoginHandler(LoginFragment loginFragment){
		this.loginFragment = loginFragment ;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
		case  -22:
			if (loginFragment.progressDialog != null && loginFragment.progressDialog.isShowing()) {
				loginFragment.progressDialog.dismiss();
			}
			loginFragment.toast(R.string.no_net_online);
			break;
		case 0:

			if (loginFragment.progressDialog != null && loginFragment.progressDialog.isShowing()) {

				loginFragment.progressDialog.dismiss();

			}
			Toast.makeText(loginFragment.activity, loginFragment.getString(R.string.psw_account_error), Toast.LENGTH_SHORT).show();

			break;
		case 1:

 
				// A null obj ends this case with nothing done, leaving the progress dialog
				// showing.
				loginFragment.userPrivacy = (UserPrivacy) msg.obj;

				if (loginFragment.userPrivacy != null) {
					
					// Uses the password LoginClickListener stored at submit time, before the
					// fields are re-read below.
					loginFragment.userPrivacy.setPassword(loginFragment.password);
					Utills.saveProduct(loginFragment.userPrivacy, loginFragment.activity);
					loginFragment.preferencesEditor.putBoolean("pswStatus", loginFragment.savePasswordCheckBox.isChecked());
					loginFragment.preferencesEditor.putBoolean("loginStatus", true);
					// These re-read, trimmed values are the ones stored under mobile and password.
					loginFragment. account = loginFragment.uidInput.getText().toString().trim();
					loginFragment.password = loginFragment.passwordInput.getText().toString().trim();
					
					Utills.readProduct(loginFragment.activity);

					loginFragment.preferencesEditor.putString("mobile", loginFragment.account);
					// The password is kept for the next login only when the user asks to save it.
					loginFragment.preferencesEditor.putString("password",
							loginFragment.savePasswordCheckBox.isChecked() ? loginFragment.password : "");
					// commit writes synchronously, so the preferences are saved before the next
					// activity starts.
					loginFragment.preferencesEditor.commit();

					Intent intent = null;

					 loginFragment.source = loginFragment.activity.getIntent().getStringExtra("from");
					// With from = VisiterTabActivity it opens the visitor tab with a thirdtab
					// extra. With from = follow it returns RESULT_OK with flag = ok and finishes.
					// With no from extra it goes to MeipuMainActivity, carrying the original
					// extras when fromWeixin is set.
					if (loginFragment.source != null && !"".equals(loginFragment.source)) {
						if ("VisiterTabActivity".equals(loginFragment.source)) {
							
							intent = new Intent(loginFragment.activity, VisiterTabActivity.class);
							
							intent.putExtra("thirdtab", "thirdtab");
							
						} else if (loginFragment.activity.getIntent().getStringExtra("from").equals("follow")) {
							Intent intent_back = new Intent();
							intent_back.putExtra("flag", "ok");
							loginFragment.activity.setResult(Activity.RESULT_OK, intent_back);
							loginFragment.activity.finish();

							// Leaves the switch here, so the user bundle, the broadcast, the next
							// activity and the dialog dismissal below are all skipped on this
							// path.
							break;
						} 

					} else {
						if (loginFragment.fromWeixin) {
							intent = new Intent();
							intent.setClass(loginFragment.activity, MeipuMainActivity.class);
							intent.putExtras(loginFragment.activity.getIntent());
						} else {
							intent = new Intent(loginFragment.activity, MeipuMainActivity.class);
							
						}
					}

					Bundle bundle = new Bundle();
					bundle.putSerializable("user", loginFragment.userPrivacy);
					intent.putExtras(bundle);

					loginFragment.autoHide(loginFragment.mHeardRightText);
					// With CLEAR_TOP, if the target activity is already in the task, the
					// activities above it are closed instead of a new copy being stacked.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					Intent intents = new Intent("com.hs.businesscircle.exit");
					loginFragment.activity.sendBroadcast(intents);
					loginFragment.startActivity(intent);

					if (loginFragment.progressDialog != null && loginFragment.progressDialog.isShowing()) {

						loginFragment.progressDialog.dismiss();

					}

					// Finishing removes the login screen, so pressing back from the next screen
					// does not return to it.
					loginFragment.activity.finish();
				}

			
			break;

		case 8:
			loginFragment.progressDialog.dismiss();
			break;
		case 9:
			loginFragment.progressDialog.dismiss();
			Toast.makeText(loginFragment.activity, loginFragment.getString(R.string.account_none), Toast.LENGTH_SHORT).show();

			break;
		default:
			break;
		}
	}

}
