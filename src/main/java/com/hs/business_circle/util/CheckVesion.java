package com.hs.business_circle.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.hs.business_circle.R;

/**
 * Version check on the about screen: the installed version against the newest one known,
 * MeipuUtils.VESIOIN (empty while none is known).
 */
public class CheckVesion {
	private final Activity activity;

	public CheckVesion(Activity activity) {
		this.activity = activity;
	}

	/** The installed version name, or "" when it cannot be read. */
	public String getVersion() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Tells the user the newest version, or that the installed one is the newest. */
	public void showUpdateDialog() {
		String message;
		if (StringUtil.isEmpty(MeipuUtils.VESIOIN) || MeipuUtils.VESIOIN.equals(getVersion())) {
			message = "已是最新版本";
		} else {
			message = "最新版本" + MeipuUtils.VESIOIN;
		}
		new AlertDialog.Builder(activity).setTitle(R.string.notice_info).setMessage(message)
				.setPositiveButton(R.string.ok, null).create().show();
	}
}
