/*
 * Shows a form for changing the password, with old, new and confirm fields. onCreate inflates the
 * layout and builds the AccountService helper around the result handler. It then looks up the
 * three fields and loads the stored user record before building the header with separate back and
 * submit listeners. No field is filled from the user record here.
 */
package com.hs.business_circle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.EditText;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.account.AccountService;
import com.hs.business_circle.util.Utills;

public class ModifyPswActivity extends BaseActivity {
	/**
	 * The fields are package-private, so other classes in this package can reach the three inputs
	 * and the helper.
	 */
	EditText oldPswEdit;
	EditText newPswEdit;
	EditText confirmPswEdit;
	AccountService taskHelper;
	UserPrivacy userPrivacy;
	String password;
	private Handler handler = new PasswordResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState, R.layout.modify_password);
		taskHelper = new AccountService(this, handler);
		oldPswEdit = (EditText) findViewById(R.id.more_old_psw);
		newPswEdit = (EditText) findViewById(R.id.more_new_new_psw);
		confirmPswEdit = (EditText) findViewById(R.id.more_confirm_new_psw);
		userPrivacy = Utills.readProduct(this);
		setHeardView();

	}

	@Override
	protected void setHeardView() {
		super.setHeardView();
		mHeardTitle.setText(getString(R.string.modify_psw));
		mHeardLeft.setBackgroundResource(R.drawable.header_back_selector);
		mHeardLeft.setOnClickListener(new PasswordBackClickListener(this));
		mHeardRight.setBackgroundResource(R.drawable.header_right_selector);
		mHeardRight.setOnClickListener(new PasswordSubmitClickListener(this));
	}
}
