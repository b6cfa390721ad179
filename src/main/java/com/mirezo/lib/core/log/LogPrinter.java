/*
 * Sends info messages to logcat and passes the same text, tagged with an "I/" prefix, to
 * DesLogWriter using the static stream and key. When those are null, nothing is written to the
 * stream. deviceInfo concatenates the Build fields once, when the class loads.
 */
package com.mirezo.lib.core.log;

import android.util.Log;

import java.io.PrintStream;

public class LogPrinter {
	private static PrintStream stream;
	/**
	 * Android's ERROR (6) is above INFO (4), so with this default the check in infoFormatted fails
	 * and info messages are dropped.
	 */
	private static int level = Log.ERROR;
	private static byte[] key = null;

	private static final String deviceInfo;
	
	static {
		StringBuilder sb = new StringBuilder();
		sb.append("VERSION.RELEASE:[").append(android.os.Build.VERSION.RELEASE);
		sb.append("] VERSION.CODENAME:[").append(
				android.os.Build.VERSION.CODENAME);
		sb.append("] VERSION.INCREMENTAL:[").append(
				android.os.Build.VERSION.INCREMENTAL);
		sb.append("] BOARD:[").append(android.os.Build.BOARD);
		sb.append("] DEVICE:[").append(android.os.Build.DEVICE);
		sb.append("] DISPLAY:[").append(android.os.Build.DISPLAY);
		sb.append("] FINGERPRINT:[").append(android.os.Build.FINGERPRINT);
		sb.append("] HOST:[").append(android.os.Build.HOST);
		sb.append("] MANUFACTURER:[").append(android.os.Build.MANUFACTURER);
		sb.append("] MODEL:[").append(android.os.Build.MODEL);
		sb.append("] PRODUCT:[").append(android.os.Build.PRODUCT);
		sb.append("] TAGS:[").append(android.os.Build.TAGS);
		sb.append("] TYPE:[").append(android.os.Build.TYPE);
		sb.append("] USER:[").append(android.os.Build.USER).append("]");
		deviceInfo = sb.toString();
	}

	public static void info(final String tag, final String msg) {
		infoFormatted(tag, msg, null);
	}

	public static void infoFormatted(final String tag, final String format, final Object... param) {
		if (level <= Log.INFO) {
			String msg = format;
			// info passes a null param array, so its message is used as given and a '%' in it is
			// not treated as a format directive.
			if (param != null) {
				msg = String.format(format, param);
			}
			Log.i(tag, msg);
			DesLogWriter.write(stream, key, "I/" + tag, msg);
		}
	}

}
