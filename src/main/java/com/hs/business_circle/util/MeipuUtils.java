package com.hs.business_circle.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * State and helpers shared by the main screen, the orders and the push receiver.
 */
public class MeipuUtils {

	/** Set when a push notification was opened; the next screens go to the orders. */
	public static boolean IS_PUSH_FLAG = false;

	/** Set when a pushed order's detail is left; the orders screen then shows the pending tab once. */
	public static boolean MY_FLAG = false;

	/** Pending orders, from the goods list's count_order and the orders' pending tab. */
	public static int ORDER_NUM = 0;

	/** The newest version known; empty until one is learnt. */
	public static String VESIOIN = "";

	/** The application's meta-data value under the given name, or null. */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			return metaData == null ? null : metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Remembers whether the push service is bound. */
	public static void setBind(Context context, boolean flag) {
		context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("bind", flag).commit();
	}
}
