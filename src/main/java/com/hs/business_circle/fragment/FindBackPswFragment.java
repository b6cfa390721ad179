/*
 * Final step of password recovery, where the user types a new password. The header's finish action
 * is wired to ResetPasswordClickListener, and AccountService results arrive at FindBackPswHandler.
 * That handler reads newPassword, preferences and activity from this fragment, which is why those
 * fields are package-visible. The in-page clear button empties the input, and
 * ClearButtonTextWatcher watches typing.
 */
package com.hs.business_circle.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.account.AccountService;

public class FindBackPswFragment extends BaseFragment implements View.OnClickListener{

	private LoginFragment nextFragment;
	private RegisterCheckFragment3 navigator;
	EditText newPswInput;
	Button clearButton;//清除按钮
	SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	String mobile;
	AccountService accountApi;
	/**
	 * Read by FindBackPswHandler when saving the new password into the locally stored UserPrivacy.
	 */
	String newPassword;
	private boolean inputFilled = false;
	protected boolean nextEnabled = true;
	
	private Handler handler = new FindBackPswHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_find_back_psw, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		accountApi = new AccountService(getActivity(),handler);
		newPswInput =(EditText) view.findViewById(R.id.find_new_psw);
		clearButton = (Button)view.findViewById(R.id.del_btn_findback);
		
		// A fresh LoginFragment is created for each view and shown by the register_account_exist
		// branch of onClick.
		nextFragment = new LoginFragment();
		navigator = new RegisterCheckFragment3();
		
		// The same "login" file that the earlier recovery steps write mobile and captcha into;
		// FindBackPswHandler reads the issettingpsw flag from it.
		preferences = activity.getSharedPreferences("login",
				Activity.MODE_PRIVATE);
		editor = preferences.edit();
		
		setupHeader(view);
		bindListeners();
		
		super.onViewCreated(view, savedInstanceState);
	}
	private void setupHeader(View view){
		setHeardView(view);
		mHeardTitle.setText(getString(R.string.finded_psw));
		mHeardLeft.setBackgroundResource(R.drawable.header_back_selector);
		// Finish starts disabled, so the reset cannot be triggered before input arrives.
		mHeardRightText.setEnabled(false);
		mHeardRightText.setText(getString(R.string.finish));
		mHeardLeft.setOnClickListener(new BackClickListener(this));
		mHeardRightText.setOnClickListener(new ResetPasswordClickListener(this));
	}
	private void bindListeners(){
		clearButton.setOnClickListener(this);
		newPswInput.addTextChangedListener(new ClearButtonTextWatcher(this));
	}
	@Override
	public void onClick(View v) {
		// Both this fragment and any view registered with it share this switch, which dispatches
		// on the clicked view's id.
		switch (v.getId()) {
			case R.id.register_account_exist:
				replace(nextFragment, true);
				break;
			case R.id.del_btn_findback:
				newPswInput.setText("");
				break;
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Records this fragment as BCApplication's current fragment each time its state is saved.
		BCApplication.getInstance().setCurrentFragment(this);
	}

}
