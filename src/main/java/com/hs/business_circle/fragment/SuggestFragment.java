/*
 * Fragment that inflates the suggest layout. In onViewCreated it looks up its detail input and
 * confirm button, opens the private "SP" preferences, and creates an AccountService bound to a
 * SuggestHandler. It sets up the header and calls submit once at the end of that setup.
 */
package com.hs.business_circle.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.hs.business_circle.R;
import com.hs.business_circle.account.AccountService;

public class SuggestFragment extends BaseFragment {
	
	private Button confirmButton;
	private EditText questionDetail;
	private AccountService api;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private Handler handler = new SuggestHandler(this);

	private void submit() {
	}

	private void initHeader(View view) {
		setHeardView(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.suggest, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The service is given the handler so that its replies reach SuggestHandler.
		api = new AccountService(activity, handler);
		questionDetail = (EditText) view.findViewById(R.id.more_question_detail_et);
		confirmButton = (Button) view.findViewById(R.id.more_confirm_new_psw_btn);
		preferences = activity.getSharedPreferences("SP", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		initHeader(view);
		submit();
		super.onViewCreated(view, savedInstanceState);
	}
}
