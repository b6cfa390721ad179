/*
 * Logs the user out. It clears the saved login flag, the "from" entry and the session id, finishes
 * the main screen, broadcasts an exit intent and opens the login screen. It then wipes the cached
 * goods, failview, product and shop data and finishes the settings screen.
 */
package com.hs.business_circle.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.util.Utills;

class LogoutDialogListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	LogoutDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.prefsEditor.putBoolean("loginStatus", false);
		activity.prefsEditor.putString("from", null);
		BCApplication.getInstance().clearSid();
		// commit writes the preferences synchronously, so the cleared login state is saved before
		// any screen closes.
		activity.prefsEditor.commit();
		MeipuMainActivity.getInstace().finish();
		Intent intent = new Intent(activity, LoginRegistActivity.class);
		intent.putExtra("exitMode", "exitMode");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Intent exit = new Intent("com.hs.businesscircle.exits");
		activity.sendBroadcast(exit);
		activity.startActivity(intent);
		Utills.saveGoodsList(null, activity);
		Utills.saveObj(null, activity, "failview");
		Utills.saveProduct(null, activity);
		Utills.saveShop(null, activity);
		activity.finish();
	}
}
