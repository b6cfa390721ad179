/*
 * Main-thread message handler for the second registration step. It focuses the username field on
 * message 400, completes registration when message 11 carries a non-empty user id, and on message
 * -111 keeps the first uploaded image URL and shows the locally picked image in the avatar view.
 */
package com.hs.business_circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.util.StringUtil;
import com.hs.business_circle.util.Utills;

import java.util.List;

class RegisterCheckHandler2 extends Handler {
	final RegisterCheckFragment2 fragment;

	RegisterCheckHandler2(RegisterCheckFragment2 registerCheckFragment2) {
		this.fragment = registerCheckFragment2;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

			// 请求焦点
			case 400:
				fragment.autoFocus(fragment.usernameInput);
				break;

			case 11:
				// 最后的注册成功接口
				String id = (String) msg.obj;
				// A null or empty id ends the case with no change. Otherwise the record is built
				// from the fragment's mobile, password, nickname and optional icon and then saved.
				// loginStatus is committed to the login preferences, an exit broadcast is sent,
				// and the main screen replaces this activity.
				if (id != null && !"".equals(id)) {
					UserPrivacy userPrivacy = new UserPrivacy();
					userPrivacy.setMobile(fragment.mobile);
					userPrivacy.setPassword(fragment.password);
					userPrivacy.setNickName(fragment.nickName);
					userPrivacy.setId(id);
					if(!StringUtil.isEmpty(fragment.iconUrl)){
						userPrivacy.setIcon(fragment.iconUrl);
					}
					Utills.saveProduct(userPrivacy, fragment.activity);
					SharedPreferences pref = fragment.activity.getSharedPreferences(
							"login", Context.MODE_PRIVATE);
					SharedPreferences.Editor prefsEditor = pref.edit();
					prefsEditor.putBoolean("loginStatus", true).commit();
					Intent intent = null;
					fragment.toast(fragment.getString(R.string.regist_succ));
					if(pref.getBoolean("seller", false)) {
						intent= new Intent(fragment.activity, MeipuMainActivity.class);
					} else {
						intent= new Intent(fragment.activity, MeipuMainActivity.class);
					}
					fragment.autoHide(fragment.mHeardRightText);
					Intent exitIntent = new Intent("com.hs.businesscircle.exit");
					fragment.activity.sendBroadcast(exitIntent);
					fragment.startActivity(intent);
					fragment.activity.finish();
				}
				break;
			case -111:
				// 照片上传成功回调
				List listData = (List) msg.obj;

				// Only the first URL is kept; the image shown is the local file at picPath, not
				// the uploaded URL.
				if (listData != null && listData.size() > 0) {
					fragment.iconUrl = (String) listData.get(0);
					// 设置图片
					fragment.imageLoader.displayImage("file://" + fragment.picPath, fragment.iconView, fragment.imageOptions);
				}
				break;
			default:
				break;
		}
	}
}
