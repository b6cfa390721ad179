/*
 * Applies AccountService results on the password reset screen. For what 13, it writes
 * fragment.newPassword into the locally stored UserPrivacy if one exists, then opens
 * SettingActivity when issettingpsw is true or UserManagerActivity otherwise. In both cases it
 * finishes the current activity and pops the back stack. For what 14, it shows a failure toast.
 */
package com.hs.business_circle.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hs.business_circle.activity.SettingActivity;
import com.hs.business_circle.activity.UserManagerActivity;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.util.Utills;

class FindBackPswHandler extends Handler{
	
	final FindBackPswFragment fragment;

	FindBackPswHandler(FindBackPswFragment findBackPswFragment) {
		fragment = findBackPswFragment;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
            case 13:
                UserPrivacy userPrivacy = Utills.readProduct(fragment.getActivity());
                // When no UserPrivacy is stored, the local save is skipped but navigation still
                // happens.
                if (userPrivacy != null) {
                	userPrivacy.setPassword(fragment.newPassword);
                	Utills.saveProduct(userPrivacy,fragment.activity);
                }
                // The flag defaults to false, so if it was never set the user lands in
                // UserManagerActivity.
                if(fragment.preferences.getBoolean("issettingpsw", false)){
                	Intent intent = new Intent(fragment.activity, SettingActivity.class);
                	// FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target in the
                	// task to the front and drops the activities above it.
                	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                	fragment.startActivity(intent);
                	fragment.activity.finish();
                	fragment.getFragmentManager().popBackStack();
                }else{
                	Intent intent = new Intent(fragment.activity, UserManagerActivity.class);
                	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                	fragment.startActivity(intent);
                	fragment.activity.finish();
                	fragment.getFragmentManager().popBackStack();
                }
                break;
            case 14:
                fragment.toast("找回失败！");
                break;
		}
	}
}
