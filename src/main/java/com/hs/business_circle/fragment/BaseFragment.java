/*
 * Shared base for the app's support-library fragments: it caches the host activity in onCreate,
 * reports resume and pause to MobclickAgent, and gives subclasses helpers to call from their own
 * lifecycle code. setHeardView binds the header widgets by id. replace swaps a fragment into the
 * activity's container with slide animations. autoFocus and autoHide drive the soft keyboard, and
 * toast posts short messages through the application context.
 */
package com.hs.business_circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class BaseFragment extends Fragment {

	protected TextView mHeardTitle;
	protected ImageView mHeardLeft;
	protected TextView mHeardLeftText;
	protected ImageView mHeardRight;
	protected TextView mHeardRightText;
	/**
	 * Set in onCreate and read by replace and ShowKeyboardTask, so both need onCreate to have run
	 * first; nothing shown here clears it.
	 */
	public FragmentActivity activity;
	protected ProgressBar mHeardProgressBar;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Focuses the field at once, then opens the keyboard 300 ms later on the Timer's own thread;
	 * the second task at 301 ms cancels the Timer so its thread ends after that single show.
	 */
	protected void autoFocus(EditText e) {
		e.requestFocus();
		final Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(this, e), 300);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
			}
		}, 301);
	}

	protected void autoHide(View v) {
		InputMethodManager mm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding is skipped when the input method manager reports itself inactive.
		if (mm.isActive()) {
			mm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured once the fragment is created; replace and ShowKeyboardTask read this field
		// instead of calling getActivity.
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the onResume report so each visible period of the host is logged as a start
		// and an end.
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
	}

	public void replace(Fragment f, boolean addToBackStack) {

		FragmentActivity host = activity;

		FragmentTransaction ft = host.getSupportFragmentManager()
				.beginTransaction();

		// The four animations are enter, exit, pop-enter and pop-exit, so Back on a stacked
		// transaction slides the previous fragment in from the left.
		ft.setCustomAnimations(R.anim.slide_right_in,
				R.anim.slide_left_out, R.anim.slide_left_in,
				R.anim.slide_right_out);

		// Tagged with the new fragment's simple class name, so two instances of one class share
		// the same tag.
		ft.replace(R.id.fragment_container, f, f.getClass()
				.getSimpleName());

		// A null back-stack name still lets Back undo this transaction; without it the replaced
		// fragment cannot be returned to.
		if (addToBackStack)
			ft.addToBackStack(null);

		ft.commit();
	}

	/**
	 * Subclasses call this with their inflated view before touching any mHeard field; ids missing
	 * from the layout leave that field null.
	 */
	protected void setHeardView(View v) {
		mHeardTitle = (TextView) v.findViewById(R.id.hearder_mid_title);
		mHeardLeft = (ImageView) v.findViewById(R.id.hearder_left_btn);
		mHeardRight = (ImageView) v.findViewById(R.id.hearder_right_btn);
		mHeardProgressBar = (ProgressBar) v
				.findViewById(R.id.header_progressbar);
		mHeardRightText = (TextView) v.findViewById(R.id.hearder_right_tv);
		mHeardLeftText = (TextView) v.findViewById(R.id.hearder_left_tv);
	}

	/**
	 * Binds only the title, leaving the other header fields as they were.
	 */
	protected void setHeardView2(View v) {
		mHeardTitle = (TextView) v.findViewById(R.id.hearder_mid_title);

	}

	protected void toast(int resid) {
		// Uses the application instance as context, so the call does not depend on this fragment
		// being attached.
		Toast.makeText(BCApplication.getInstance(), resid, Toast.LENGTH_SHORT).show();
	}

	protected void toast(String msg) {
		Toast.makeText(BCApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

}
