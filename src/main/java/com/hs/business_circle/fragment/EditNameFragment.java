/*
 * Screen for editing the current user's nickname. onCreate takes the user record from the hosting
 * MyInfoActivity, onViewCreated fills the input and wires the clear button and NameTextWatcher,
 * and the right header button validates the name before saveNickName calls
 * AccountService.updateProfile. EditNameHandler reads newName, user, progressDialog and listener
 * straight from this fragment, so those must be set before the request goes out. If the activity
 * implements ErrorCallback, its onError is the exit path on back and after a successful save.
 */
package com.hs.business_circle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.activity.MyInfoActivity;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.account.AccountService;
import com.hs.business_circle.util.RegexMatchUtil;
import com.hs.business_circle.util.StringUtil;

public class EditNameFragment extends BaseFragment implements android.view.View.OnClickListener {
	
	ErrorCallback listener;
	UserPrivacy user;
	String newName;
	EditText nameEdit;
	private String nickName;
	private int nameLength;
	Button clearButton;
	Dialog progressDialog;
	Handler handler;

	/**
	 * A new handler is made on every save and stored in the field, so the handler that receives
	 * this request's replies is the one EditNameHandler later posts its delayed message through.
	 * Only the nickname is sent; the other profile fields go as null.
	 */
	private void saveNickName() {
		handler = new EditNameHandler(this);
		AccountService as = new AccountService(activity, handler);
		as.updateProfile(user.getMobile(), user.getPassword(), newName, null, null);
	}

	private void initHeader(View view) {
		setHeardView(view);
		mHeardTitle.setText("\u7F16\u8F91\u4E2A\u4EBA\u4FE1\u606F");
		mHeardLeftText.setText("\u8FD4\u56DE");
		mHeardLeftText.setBackgroundResource(R.drawable.new_cancel_selector);
		mHeardLeftText.setOnClickListener(this);
		mHeardRightText.setText(R.string.save_btn);
		mHeardRightText.setBackgroundResource(R.drawable.new_save_selector);
		mHeardRightText.setOnClickListener(this);
	}

	/**
	 * True for CJK unified ideographs, including extension A, and for compatibility ideographs. It
	 * is also true for general punctuation, CJK symbols and punctuation, and halfwidth and
	 * fullwidth forms.
	 */
	private static final boolean isCjkCharacter(char c) {
		java.lang.Character.UnicodeBlock block = java.lang.Character.UnicodeBlock.of(c);
		return block == java.lang.Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == java.lang.Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == java.lang.Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == java.lang.Character.UnicodeBlock.GENERAL_PUNCTUATION || block == java.lang.Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == java.lang.Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}

	/**
	 * Counts the chars for which isCjkCharacter is true. For example, two ideographs followed by
	 * three ASCII letters give 2.
	 */
	int countChineseChars(String text) {
		char chars[] = text.toCharArray();
		int count = 0;
		for (int j = 0; j < chars.length; j++)
			if (isCjkCharacter(chars[j]))
				count++;

		return count;
	}

	/**
	 * Builds a non-cancelable loading dialog from the progress layout. It starts the loading
	 * animation on the layout's image and puts message in its tip text.
	 */
	public Dialog createProgressDialog(String message, Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog_new, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
		ImageView imageView = (ImageView) view.findViewById(R.id.img);
		TextView tipText = (TextView) view.findViewById(R.id.tipTextView);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_animation);
		imageView.startAnimation(animation);
		tipText.setText(message);
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setCancelable(false);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	/**
	 * listener is kept only if the activity implements ErrorCallback. Otherwise it stays null, and
	 * both back and save success skip the callback.
	 */
	public void onAttach(Activity activity) {
		if (activity instanceof ErrorCallback)
			listener = (ErrorCallback) activity;
		super.onAttach(activity);
	}

	/**
	 * autoHide runs for every click before the id is examined.
	 */
	public void onClick(View view) {
		autoHide(view);
		switch (view.getId()) {
		default:
			break;

		case R.id.del_btn_nick:
			nameEdit.setText(null);
			break;

		case R.id.hearder_left_tv:
			if (listener != null)
				listener.onError();
			break;

		// Save first checks the network, then checks for empty, the name pattern and the weighted
		// length, in that order, showing a toast for the first failure only.
		case R.id.hearder_right_tv:
			if (!BCApplication.getInstance().isNetworkAvailable(activity)) {
				toast("\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8BBE\u7F6E");
				return;
			}
			newName = nameEdit.getText().toString().trim();
			// Weighted length counts every char once and each char matched by isCjkCharacter once
			// more. Two ideographs plus three letters give 5 + 2 = 7, which passes the limit of
			// 10; six ideographs give 12 and are rejected.
			nameLength = newName.length() + countChineseChars(newName);
			if (StringUtil.isEmpty(newName))
				toast(getString(R.string.nickname_is_null));
			else if (!RegexMatchUtil.nameMatcher(newName))
				toast("\u6635\u79F0\u53EA\u652F\u6301\u4E2D\u82F1\u6587\u3001\u6570\u5B57\u3001\u4E0B\u5212\u7EBF\u548C\u6A2A\u7EBF");
			else if (nameLength > 10)
				toast(R.string.nickname_length);
			else if (!StringUtil.isEmpty(newName) && RegexMatchUtil.nameMatcher(newName)) {
				// The dialog is shown before the request so that EditNameHandler has a dialog to
				// dismiss on either reply.
				progressDialog = createProgressDialog("\u6B63\u5728\u66F4\u65B0\u8D44\u6599...", activity);
				progressDialog.show();
				saveNickName();
			}
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws if the fragment is hosted by any activity other than MyInfoActivity.
		// nickName stays null when there is no user record.
		user = ((MyInfoActivity) getActivity()).getUserPrivacy();
		if (user != null)
			nickName = user.getNickName();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_edit_name, container, false);
	}

	public void onPause() {
		super.onPause();
		autoHide(mHeardRightText);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		initHeader(view);
		nameEdit = (EditText) view.findViewById(R.id.edit_name);
		clearButton = (Button) view.findViewById(R.id.del_btn_nick);
		// The text is set before NameTextWatcher is added, so this initial fill does not reach the
		// watcher. That is why the clear button visibility is set by hand just below.
		nameEdit.setText(nickName);
		clearButton.setOnClickListener(this);
		String name = nameEdit.getText().toString().trim();
		if (name != null && name.length() > 0)
			clearButton.setVisibility(View.VISIBLE);
		else
			clearButton.setVisibility(View.GONE);
		autoFocus(nameEdit);
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		super.onViewCreated(view, savedInstanceState);
	}
}
