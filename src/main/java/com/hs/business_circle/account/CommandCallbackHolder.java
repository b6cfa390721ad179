package com.hs.business_circle.account;

/**
 * Callback of resetPassword: the reply is read as updateProfile's is, 13 on success and 14 on
 * failure (FindBackPswHandler), -2 logging out.
 */
class CommandCallbackHolder extends UpdateProfileCallback {

	CommandCallbackHolder(AccountService account) {
		super(account);
	}
}
