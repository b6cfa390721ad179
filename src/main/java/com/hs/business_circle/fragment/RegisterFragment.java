/*
 * First registration step: the user types a phone number or email, and Next
 * (RegisterNextClickListener) validates it and asks AccountService whether it is already
 * registered. RegisterHandler then requests a code, commits it to the SP preferences and shows
 * RegisterCheckFragment3. Input, uid, captcha, editor and click timing are shared with the helper
 * classes through package-visible fields. onViewCreated must create the service, views and next
 * fragments before setupHeader and bindListeners attach handlers to them.
 */
package com.hs.business_circle.fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.account.AccountService;
import com.hs.business_circle.util.DialogForPopwindow;
import com.hs.business_circle.util.StringUtil;

/**
 * Register Fragment.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {
	EditText uidInput; // 用户输入的邮箱或者手机号
	Button clearButton;// 清空按钮
	private TextView existingAccountLink; // 已经有账号
	private LoginFragment nextFragment; //去登陆
	/**
	 * Tracks whether the uid field is non-empty; kept up to date by UidTextWatcher.
	 */
	boolean hasInput = false; // 是否有输入
	/**
	 * Lets RegisterNextClickListener ignore Next taps made within 2000 ms of the last accepted
	 * one.
	 */
	long lastClickTime; // 最后一次点击时间
	protected boolean enabled = true;

	/**
	 * Created once in onViewCreated and shown by RegisterHandler after a captcha arrives.
	 */
	RegisterCheckFragment3 registerState;

	private SharedPreferences prefs;
	/**
	 * Shared with RegisterHandler, which writes mobile and captcha through it.
	 */
	SharedPreferences.Editor prefsEditor;
	//  邮箱或者手机号
	String uid;
	AccountService captchaHelper;
	//验证码

	String  captcha;
	private TextView agreementLink;//点击弹出协议框


	private Handler handler = new RegisterHandler(this);

	/**
	 * Binds listeners.
	 */
	private void bindListeners() {
		clearButton.setOnClickListener(this);
		existingAccountLink.setOnClickListener(this);
		agreementLink.setOnClickListener(this);
		uidInput.addTextChangedListener(new UidTextWatcher(this));
	}


	/**
	 * Sets up header view.
	 */
	private void setupHeader(View view) {
		setHeardView(view);
		mHeardTitle.setText(getString(R.string.user_registr_btn_text));
		mHeardLeft.setBackgroundResource(R.drawable.header_back_selector);
		mHeardRightText.setText(getString(R.string.next));
		mHeardRightText.setEnabled(false);
		mHeardLeft.setOnClickListener(this);
		mHeardRightText.setOnClickListener(new RegisterNextClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Back finishes the activity when the launch intent's fastRegist extra is
			// "fastRegist", or when regist_new alone is "regist", because && binds tighter than
			// ||; otherwise it pops the fragment back stack.
			case R.id.hearder_left_btn: { //点击返回按钮，销毁当前activity
				autoHide(view);
				String fastRegist = activity.getIntent().getStringExtra("fastRegist");
				String regist_new = activity.getIntent().getStringExtra("regist_new");// 新注册
				if (!StringUtil.isEmpty(fastRegist) && "fastRegist".equals(fastRegist)
						|| "regist".equals(regist_new)) {
					activity.finish();
				} else {
					getFragmentManager().popBackStack();
				}
				break;
			}
			case R.id.register_account_exist: //点击 已用账号登陆
				// Shows the LoginFragment created in onViewCreated.
				replace(nextFragment, true);
				break;
			case R.id.del_btn_registcheck: //清空文本框中的内容
				// Clearing the text fires UidTextWatcher, which hides this button and disables
				// Next.
				uidInput.setText("");
				break;
			case R.id.agreement: { //点击协议
				autoHide(view);
				// A new dialog is built on each tap; its agree view closes it through
				// DismissClickListener.
				final Dialog dialog = new DialogForPopwindow(getActivity(), R.style.AgreeDialog, R.layout.agreement_dialog);
				TextView agreeView = (TextView) dialog.findViewById(R.id.tv_agree);
				agreeView.setOnClickListener(new DismissClickListener(this, dialog));
				dialog.show();
				break;
			}

			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_register, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		autoHide(mHeardRightText);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		BCApplication.getInstance().setCurrentFragment(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The service sends its results to RegisterHandler through handler.
		captchaHelper = new AccountService(getActivity(), handler);
		uidInput = (EditText) view.findViewById(R.id.register_uid);
		clearButton = (Button) view.findViewById(R.id.del_btn_registcheck);
		existingAccountLink = (TextView) view
				.findViewById(R.id.register_account_exist);
		agreementLink = (TextView) view.findViewById(R.id.agreement);
		nextFragment = new LoginFragment();
		registerState = new RegisterCheckFragment3();
		existingAccountLink.setTextColor(getResources().getColor(R.color.new_cancel_bg));

		prefs = activity.getSharedPreferences("SP",
				activity.MODE_PRIVATE);

		// 获得Editor 实例
		prefsEditor = prefs.edit();
		autoFocus(uidInput);
		setupHeader(view);
		bindListeners();
		super.onViewCreated(view, savedInstanceState);
	}

}
