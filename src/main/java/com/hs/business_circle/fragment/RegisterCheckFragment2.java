/*
 * Second registration step: the user enters a nickname and password and may pick an avatar.
 * onViewCreated finds the views, builds display options, loads preferences and the AccountService,
 * then wires the header and input listeners. Avatar flow: the camera button opens a source menu. A
 * 101 result launches the system crop on cropFile as request 100, and the 100 result uploads the
 * image through ImageUploader. RegisterCheckHandler2 receives upload, focus and final-registration
 * messages through handler and works on this fragment's package-visible fields.
 */
package com.hs.business_circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.account.AccountService;
import com.hs.business_circle.dialog.DialogHelper;
import com.hs.business_circle.upload.ImageUploader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

// 注册的第二个页面
public class RegisterCheckFragment2 extends BaseFragment {

	EditText usernameInput;
	EditText passwordInput;
	Button clearUserButton;
	Button clearPswButton;
	ImageView iconView;
	private ImageView cameraButton;

	/**
	 * Not assigned in this class; RegisterCheckHandler2 copies nickName and password into the
	 * saved user record on success.
	 */
	String nickName;
	String password;
	/**
	 * Loaded in initData from the SP preferences key that RegisterHandler writes; an empty string
	 * when absent.
	 */
	String mobile;

	int status;
	AccountService registerHelper;
	protected File picDir;
	/**
	 * Used as both the input and the output of the crop intent.
	 */
	File cropFile;

	private LoginFragment footer;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	DisplayImageOptions imageOptions ;

	/**
	 * Set from the first URL in the upload callback; if it stays empty, no icon is put on the
	 * saved user record.
	 */
	String iconUrl;
	/**
	 * Local path of the image last queued for upload; the upload callback displays this file in
	 * iconView.
	 */
	String picPath;
	String picId;
	/**
	 * Runs during construction; dpToPx uses only the application's window service, so it works
	 * before the fragment is attached.
	 */
	int avatarSize = dpToPx(135);
	boolean isUploading = false;
	private String userIconPath;
	private ImageUploader iconUploader;
	/**
	 * Receives AccountService replies, ImageUploader results and the delayed focus message; see
	 * RegisterCheckHandler2.
	 */
	private Handler handler = new RegisterCheckHandler2(this);

	/**
	 * Needs activity and cameraButton to be set, so it runs from onViewCreated after the view
	 * lookups. The editor is kept for later writes.
	 */
	private void initData() {
		footer = new LoginFragment();
		prefs = activity.getSharedPreferences("SP",
				Context.MODE_PRIVATE);
		// 获得Editor 实例
		prefsEditor = prefs.edit();
		mobile = prefs.getString("mobile", "");
		registerHelper = new AccountService(activity, handler);
		cameraButton.setOnClickListener(new AvatarClickListener(this));
	}

	/**
	 * set header view
	 *
	 * @param view
	 */
	private void setupHeader(View view) {
		setHeardView(view);
		mHeardTitle.setText(getString(R.string.user_registr_btn_text));
		mHeardRightText.setText(getString(R.string.finish));
		mHeardRightText.setEnabled(false);
		mHeardRightText.setOnClickListener(new RegisterClickListener(this));
	}


	/**
	 * open image picker
	 */
	final void openImagePicker() {
		// Shows an action menu titled with the choose-image string and the choose_picture_item
		// options; the user's choice is handled by ImageSourceListener.
		DialogHelper.showActionMenu(getActivity(), getResources().getString(R.string.dialog_title_choose_img), getResources().getStringArray(R.array.choose_picture_item),
				null, new ImageSourceListener(this));
	}

	/**
	 * Bind listeners
	 */
	private void bindListeners() {
		usernameInput.addTextChangedListener(new ClearVisibilityWatcher(this));
		passwordInput.addTextChangedListener(new ButtonEnableWatcher(this));
		clearPswButton.setOnClickListener(new ClearPasswordListener(this));
		clearUserButton.setOnClickListener(new ClearAccountListener(this));
	}


	/**
	 * Converts dp to pixel.
	 *
	 * @param dp dp value
	 * @return pixel value
	 */
	public int dpToPx(float dp) {
		// Rounds to the nearest pixel by adding 0.5 before the int cast: 135 dp at density 1.5
		// gives 202.5 + 0.5 = 203.0, so 203 px; at density 3.0, 405.5 becomes 405.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) BCApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		return (int) (dp * displayMetrics.density + 0.5f);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("info", "ddddddddddddddddddddddddddd");
		// Request code 101 with RESULT_OK launches the crop under request code 100, and the 100
		// result then queues the image for upload; other codes fall through unchanged.
		switch (requestCode) {
			case 100:
				// Proceeds whenever data is non-null. The path is built from picDir and picId, so
				// picDir /x with picId 7 gives /x/tmp_pic_user_7.jpg.
				if (data != null) {
					// crop request
					ArrayList<String> picPaths = new ArrayList<String>();
					userIconPath = picDir.getAbsolutePath() + "/" + "tmp_pic_" + "user" + "_" + picId + ".jpg";
					Log.d("OUTPUT", "userIconImge" + userIconPath);
					picPaths.add(userIconPath);
					// Remembered so that the upload callback can display this local file once the
					// upload succeeds.
					picPath = userIconPath;

					// A new uploader for each crop result; its completion message reaches
					// RegisterCheckHandler2 through handler.
					iconUploader = new ImageUploader(activity, handler);
					iconUploader.upload(picPaths);
				}
				break;
			case 101:
				if (resultCode != Activity.RESULT_OK) {
					break;
				}
				// Reads and writes the same cropFile and asks for a square crop scaled to
				// avatarSize by avatarSize pixels.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(Uri.fromFile(cropFile), "image/*");
				intent.putExtra("output", Uri.fromFile(cropFile));
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);// 裁剪框比例
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", avatarSize);// 输出图片大小
				intent.putExtra("outputY", avatarSize);
				startActivityForResult(intent, 100);
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_register_check_succ,
				container, false);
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
		// ADJUST_PAN pans the window to keep the focused field visible when the keyboard opens,
		// instead of resizing the layout.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		iconView = (ImageView) view.findViewById(R.id.reg_head_icon);
		cameraButton = (ImageView) view.findViewById(R.id.regist_camera_iv);
		clearUserButton = (Button) view.findViewById(R.id.del_btn_reg_user);
		clearPswButton = (Button) view.findViewById(R.id.del_btn_reg_psw);
		usernameInput = (EditText) view.findViewById(R.id.regist_username_et);
		passwordInput = (EditText) view.findViewById(R.id.reg_succ_psw_et);
		// The password field gets focus now; the delayed message 400, handled by
		// RegisterCheckHandler2, later moves focus to usernameInput.
		autoFocus(passwordInput);
		// 延迟400毫秒获取焦点
		handler.sendEmptyMessageDelayed(400,  400);
		// Used when the chosen avatar is shown: empty URIs and failed loads fall back to the
		// unregist drawable, with 20 px rounded corners.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.unregist)
				.showImageOnFail(R.drawable.unregist)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
		// Creates the preferences, AccountService and avatar listener; all of these depend on the
		// views found above.
		initData();
		setupHeader(view);
		bindListeners();
		super.onViewCreated(view, savedInstanceState);
	}

}
