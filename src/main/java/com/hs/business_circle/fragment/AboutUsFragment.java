/*
 * Inflates the about_us layout and, once the view exists, creates an AccountService bound to an
 * empty Handler, opens the private "SP" preferences, sets up the shared header and attaches a
 * click listener to the confirm button.
 */
package com.hs.business_circle.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hs.business_circle.R;
import com.hs.business_circle.account.AccountService;

public class AboutUsFragment extends BaseFragment{
	private SharedPreferences preferences;
	private Editor editor;
	private Button confirmButton;
	private AccountService accountApi;
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.about_us, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Messages delivered to this handler are ignored because its handleMessage body is empty.
		accountApi = new AccountService(activity,handler);
		confirmButton = (Button) view.findViewById(R.id.more_confirm_new_psw);
		preferences = activity.getSharedPreferences("SP", Activity.MODE_PRIVATE);
		editor = preferences.edit();
		
		setupHeader(view);
		bindListeners();
		
		super.onViewCreated(view, savedInstanceState);
	}
	private void setupHeader(View view){
		setHeardView(view);
	}
	private void bindListeners(){
		confirmButton.setOnClickListener(new EmptyClickListener(this));
	}
}
