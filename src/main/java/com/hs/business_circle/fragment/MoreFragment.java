/*
 * Profile page showing the user's nickname, icon and app version. It has rows for login, register,
 * personal info, store info, feedback, about and role switching, plus an exit button. Which rows
 * show depends on whether Utills.readProduct returns a user and on the seller flag in the "login"
 * preferences. refreshUserInfo reapplies this on view creation, when the fragment is unhidden, and
 * after MyInfoActivity returns. The role switch shows a loading dialog and posts a MoreHandler
 * message; switchRole then runs. handler is declared last but is initialized at construction,
 * before onViewCreated uses it.
 */
package com.hs.business_circle.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.activity.AboutUsActivity;
import com.hs.business_circle.activity.MobileDetailsActivity;
import com.hs.business_circle.activity.MyInfoActivity;
import com.hs.business_circle.activity.SellerTabActivity;
import com.hs.business_circle.activity.SuggestActivity;
import com.hs.business_circle.activity.UserManagerActivity;
import com.hs.business_circle.activity.VisiterTabActivity;
import com.hs.business_circle.dialog.DialogHelper;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.account.AccountService;
import com.hs.business_circle.util.Utills;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MoreFragment extends BaseFragment implements OnClickListener {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Shop shop;
	private UserPrivacy userPrivacy;
	private DisplayImageOptions imageOptions;
	private Button exitButton;
	private ImageView userIcon;

	private LoginFragment loginFragment;
	private RegisterFragment registerFragment;
	private HostFragment myShopFragment;
	private SuggestFragment productListFragment;
	private AboutUsFragment serviceHelper;
	private MoreFragment moreFragment;
	private TextView nicknameText, versionText;
	private LinearLayout fastLoginRow, immediateRegistRow, myInfoRow, storeInfoRow, suggestRow;
	private RelativeLayout aboutRow;
	private AccountService accountService;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Set when the switch-role row is tapped and dismissed in switchRole; null until the first
	 * tap.
	 */
	private Dialog dialog;

	private void setupHeader(View view) {
		setHeardView(view);
		mHeardTitle.setText(getString(R.string.my_home_page));
	}

	/**
	 * Recomputes the visible rows from stored state. A Shop in the activity intent replaces shop;
	 * without that extra the old value stays. With a user and seller true, only the login and
	 * register rows are hidden. With a user and seller false, the info rows, exit button and
	 * nickname are also made visible. With no user those four are hidden, and login and register
	 * keep whatever visibility they had.
	 */
	private void refreshUserInfo() {

		userPrivacy = Utills.readProduct(activity);
		Shop sh = (Shop) getActivity().getIntent().getSerializableExtra("shop");

		if (sh != null) {
			shop = sh;
		}

		// Rebuilt on every refresh. It shows unregist for an empty URI or a failed load, rounds
		// corners with radius 20, and caches in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.unregist).showImageOnFail(R.drawable.unregist).resetViewBeforeLoading(true)
				.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(20)).cacheOnDisk(true).build();

		// If package info is not found, the stack trace is printed and the version text keeps its
		// previous value.
		try {
			String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			versionText.setText(versionName);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (userPrivacy != null) {
			if (prefs.getBoolean("seller", false)) {
				fastLoginRow.setVisibility(View.GONE);
				immediateRegistRow.setVisibility(View.GONE);
			} else {
				myInfoRow.setVisibility(View.VISIBLE);
				storeInfoRow.setVisibility(View.VISIBLE);
				exitButton.setVisibility(View.VISIBLE);
				nicknameText.setVisibility(View.VISIBLE);

				fastLoginRow.setVisibility(View.GONE);
				immediateRegistRow.setVisibility(View.GONE);
				
			}
			nicknameText.setText(userPrivacy.getNickName());
			// The icon URL is RC_UPYUN_HTTP followed by the stored icon path, loaded into userIcon
			// with the options above.
			imageLoader.displayImage(NetworkConstants.RC_UPYUN_HTTP + userPrivacy.getIcon(), userIcon, imageOptions);
		} else {
			nicknameText.setVisibility(View.GONE);
			myInfoRow.setVisibility(View.GONE);
			storeInfoRow.setVisibility(View.GONE);
			exitButton.setVisibility(View.GONE);
		}

	}

	private void bindClickListeners() {
		fastLoginRow.setOnClickListener(this);
		immediateRegistRow.setOnClickListener(this);
		myInfoRow.setOnClickListener(this);
		storeInfoRow.setOnClickListener(this);
		suggestRow.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
		exitButton.setOnClickListener(this);
	}

	/**
	 * Called from MoreHandler after the switch-role tap, so dialog has already been shown and is
	 * dismissed first. With a user, it opens SellerTabActivity or VisiterTabActivity according to
	 * the seller flag. It passes the user and a flagNum that the new page's onViewCreated uses to
	 * pick its toast. With no user it only closes the dialog.
	 */
	public void switchRole() {

		dialog.dismiss();

		if (userPrivacy != null) {
			Intent intent = null;
			String flag = "";
			if (prefs.getBoolean("seller", false)) {// 如果是商家
				intent = new Intent(activity, SellerTabActivity.class);
				flag = "SellerTabActivity";
			} else {
				intent = new Intent(activity, VisiterTabActivity.class);
				flag = "VisiterTabActivity";
			}

			Bundle bundle = new Bundle();
			bundle.putSerializable("user", userPrivacy);
			intent.putExtras(bundle);
			intent.putExtra("flagNum", flag);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// overridePendingTransition must follow startActivity directly to apply to that
			// launch.
			activity.overridePendingTransition(R.anim.switch_seller_out, R.anim.switch_seller_in);
			activity.finish();
		}
	}

	/**
	 * Code 200 follows MyInfoActivity, started with that code, and reloads the user and rows. Code
	 * 2000 takes a Shop from the result and hands it to the hosting SellerTabActivity, so this
	 * fragment must then live in that activity for the cast to hold. Code 201 shows the
	 * switch_buyer toast.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 200:
			 
				userPrivacy = Utills.readProduct(activity);
				refreshUserInfo();
 				break;
		case 2000:
			if (data != null) {
				Shop sh = (Shop) data.getSerializableExtra("shop");
				Log.d("OUTPUT", "sh===" + sh);
				if (sh != null) {
					shop = sh;
					((SellerTabActivity) getActivity()).setShop(shop, true);
				}
			}

			break;
		case 201:
			toast(getString(R.string.switch_buyer));
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_fast_login_rl:
			Intent intentLogin = new Intent(activity, UserManagerActivity.class);
			// Login and register both clear the seller flag and commit it before starting
			// UserManagerActivity, so later refreshes treat the user as not a seller.
			prefsEditor.putBoolean("seller", false);
			prefsEditor.commit();
			startActivity(intentLogin);

			break;
		case R.id.more_immediate_regist_rl:
			Intent intentReg = new Intent(activity, UserManagerActivity.class);
			intentReg.putExtra("fastRegist", "fastRegist");
			prefsEditor.putBoolean("seller", false);
			prefsEditor.commit();
			startActivity(intentReg);
			break;
		case R.id.more_my_info_rl:
			startActivityForResult(new Intent(activity, MyInfoActivity.class), 200);
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.more_store_info_rl:
			
			Intent intent = new Intent(getActivity(), MobileDetailsActivity.class);
			intent.putExtra("from", true);
			startActivity(intent);
			break;
		case R.id.more_suggest_back_rl:
			startActivity(new Intent(activity, SuggestActivity.class));
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.more_about_us_rl:
			startActivity(new Intent(activity, AboutUsActivity.class));
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.more_switch_role_rl:
			// switchRole dismisses this dialog
			dialog = DialogHelper.showLoadingDialog(activity, null, getString(R.string.dialog_progress_loading));
			// Posting defers switchRole to a later turn of the message loop, after this click has
			// returned.
			handler.sendEmptyMessage(-1000);
			break;
		case R.id.more_exit_btn:
			// Only the positive button acts, through LogoutListener; the negative button just
			// closes the dialog.
			new AlertDialog.Builder(activity).setTitle(R.string.notice_info).setMessage(R.string.confirm_exit).setPositiveButton(R.string.ok, new LogoutListener(this))
					.setNegativeButton(R.string.cancel, null).create().show();
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.more, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// flagNum is set by switchRole on the intent that started this activity and picks the role
		// toast shown on arrival.
		String flagNum = activity.getIntent().getStringExtra("flagNum");
		if ("SellerTabActivity".equals(flagNum)) {// 如果是商家
			toast(R.string.switch_seller);
		} else if ("VisiterTabActivity".equals(flagNum)) {
			toast(R.string.switch_buyer);
		}

		// The service gets this fragment's handler; MoreHandler acts only on -1000.
		accountService = new AccountService(activity, handler);
		userIcon = (ImageView) view.findViewById(R.id.more_user_icon);
		nicknameText = (TextView) view.findViewById(R.id.more_username);
		versionText = (TextView) view.findViewById(R.id.more_verssion_num);

		fastLoginRow = (LinearLayout) view.findViewById(R.id.more_fast_login_rl);
		immediateRegistRow = (LinearLayout) view.findViewById(R.id.more_immediate_regist_rl);
		myInfoRow = (LinearLayout) view.findViewById(R.id.more_my_info_rl);
		storeInfoRow = (LinearLayout) view.findViewById(R.id.more_store_info_rl);
		suggestRow = (LinearLayout) view.findViewById(R.id.more_suggest_back_rl);
		aboutRow = (RelativeLayout) view.findViewById(R.id.more_about_us_rl);
		exitButton = (Button) view.findViewById(R.id.more_exit_btn);
		// The switch-role row is bound here rather than in bindClickListeners, and is not kept in
		// a field.
		view.findViewById(R.id.more_switch_role_rl).setOnClickListener(this);

		// prefs must be set before refreshUserInfo, which reads the seller flag from it.
		prefs = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		refreshUserInfo();
		loginFragment = new LoginFragment();
		registerFragment = new RegisterFragment();
		myShopFragment = new HostFragment();
		productListFragment = new SuggestFragment();
		serviceHelper = new AboutUsFragment();
		moreFragment = new MoreFragment();
		setupHeader(view);
		bindClickListeners();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			refreshUserInfo();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Initialized at construction, so it exists before onViewCreated hands it to AccountService
	 * and before the switch-role tap posts to it.
	 */
	private Handler handler = new MoreHandler(this);
}
