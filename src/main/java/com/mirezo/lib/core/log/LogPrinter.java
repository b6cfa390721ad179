package com.mirezo.lib.core.log;

import android.util.Log;

import java.io.PrintStream;

public class LogPrinter {
	private static PrintStream stream;
	private static int level = Log.ERROR;
	private static byte[] key = null;

	private static final String deviceInfo;
	
	static {
		StringBuilder b1 = new StringBuilder();
		b1.append("VERSION.RELEASE:[").append(android.os.Build.VERSION.RELEASE);
		b1.append("] VERSION.CODENAME:[").append(
				android.os.Build.VERSION.CODENAME);
		b1.append("] VERSION.INCREMENTAL:[").append(
				android.os.Build.VERSION.INCREMENTAL);
		b1.append("] BOARD:[").append(android.os.Build.BOARD);
		b1.append("] DEVICE:[").append(android.os.Build.DEVICE);
		b1.append("] DISPLAY:[").append(android.os.Build.DISPLAY);
		b1.append("] FINGERPRINT:[").append(android.os.Build.FINGERPRINT);
		b1.append("] HOST:[").append(android.os.Build.HOST);
		b1.append("] MANUFACTURER:[").append(android.os.Build.MANUFACTURER);
		b1.append("] MODEL:[").append(android.os.Build.MODEL);
		b1.append("] PRODUCT:[").append(android.os.Build.PRODUCT);
		b1.append("] TAGS:[").append(android.os.Build.TAGS);
		b1.append("] TYPE:[").append(android.os.Build.TYPE);
		b1.append("] USER:[").append(android.os.Build.USER).append("]");
		deviceInfo = b1.toString();
	}

	public static void info(final String tag, final String msg) {
		infoFormatted(tag, msg, null);
	}

	public static void infoFormatted(final String tag, final String format, final Object... param) {
		if (level <= Log.INFO) {
			String msg = format;
			if (param != null) {
				msg = String.format(format, param);
			}
			Log.i(tag, msg);
			DesLogWriter.write(stream, key, "I/" + tag, msg);
		}
	}

}
