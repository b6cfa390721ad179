/*
 * Shows a screen for editing the user's nickname. onCreate inflates the layout, builds the
 * AccountService helper around the result handler, and pre-fills the text box from the user record
 * that Utills.readProduct loads. It then sets up the header, where the back and submit buttons
 * each get their own listener object holding this activity.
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

public class ModifyNicknameActivity extends BaseActivity  {
	EditText nicknameEdit;
	AccountService taskHelper;

	/**
	 * Must be non-null after onCreate reads it, because the nickname is taken from it on the next
	 * line.
	 */
	UserPrivacy userPrivacy;
	String nickname;
	private Handler handler = new NicknameResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState, R.layout.modify_nickname);
		nicknameEdit = (EditText) findViewById(R.id.modify_nickname_et);
		taskHelper = new AccountService(this, handler);
		userPrivacy = Utills.readProduct(this);
		nicknameEdit.setText(userPrivacy.getNickName());
		setHeardView();

	}

	@Override
	protected void setHeardView() {
		super.setHeardView();
		mHeardTitle.setText(getString(R.string.nickname));
		mHeardLeft.setBackgroundResource(R.drawable.header_back_selector);
		mHeardLeft.setOnClickListener(new NicknameBackClickListener(this));
		mHeardRight.setBackgroundResource(R.drawable.header_right_selector);
		mHeardRight.setOnClickListener(new NicknameSubmitClickListener(this));
	}
}
