/*
 * Validates the login form when the header finish action is tapped, and starts a login request.
 * Checks run in order: network, empty account, empty password, account pattern, password pattern.
 * The first check that fails shows a toast and nothing is sent. Only when all pass does it show a
 * progress dialog and call AccountService.login; LoginHandler later handles the result through the
 * fragment's shared fields.
 */
package com.hs.business_circle.fragment;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.util.RegexMatchUtil;

class LoginClickListener implements OnClickListener {
	final LoginFragment loginFragment;
	LoginClickListener(LoginFragment loginFragment){
		this.loginFragment = loginFragment ;
	}
	@Override
	public void onClick(View view) {
		if (!BCApplication.getInstance().isNetworkAvailable(loginFragment.activity)) {

			loginFragment.toast("网络连接失败，请检查您的网络设置");
		} else {

			// Trimmed values go into fragment fields, not locals, because LoginHandler later reads
			// password from there to store it with the user.
			loginFragment.account = loginFragment.uidInput.getText().toString().trim();
			loginFragment.password = loginFragment.passwordInput.getText().toString().trim();
			if (loginFragment.account == null || loginFragment.account.length() == 0) {
				Toast.makeText(loginFragment.activity, loginFragment.getString(R.string.account_is_null), Toast.LENGTH_SHORT).show();
			} else if (loginFragment.password == null || loginFragment.password.length() == 0) {

				Toast.makeText(loginFragment.activity, loginFragment.getString(R.string.psw_is_null), Toast.LENGTH_SHORT).show();
			} else {

				// The account pattern is checked before the password pattern, so when both are
				// invalid only the register_step_one toast appears.
				if (loginFragment.account != null && !RegexMatchUtil.uidMatcher(loginFragment.account)) {

					Toast.makeText(loginFragment.activity, loginFragment.getString(R.string.register_step_one), Toast.LENGTH_SHORT).show();
				} else if (loginFragment.password != null && !RegexMatchUtil.pwdMatcher(loginFragment.password)) {
					Toast.makeText(loginFragment.activity, loginFragment.getString(R.string.psw_count), Toast.LENGTH_SHORT).show();

				} else if (loginFragment.account != null && loginFragment.password != null && RegexMatchUtil.uidMatcher(loginFragment.account)
						&& RegexMatchUtil.pwdMatcher(loginFragment.password)) {

					// The dialog stays up until LoginHandler or onPause dismisses it;
					// setCancelable(true) also lets the back key close it.
					loginFragment.progressDialog = ProgressDialog.show(loginFragment.activity, null, loginFragment.getString(R.string.loading));
					loginFragment.progressDialog.setCancelable(true);
					loginFragment.autoHide(view);
					loginFragment.accountService.login(loginFragment.account, loginFragment.password);

				}
			}
		}
	}
}
