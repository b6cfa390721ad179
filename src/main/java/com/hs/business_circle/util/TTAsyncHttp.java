package com.hs.business_circle.util;

import android.content.Context;

import com.d.a.a.a_2;
import com.d.a.a.f;
import com.d.a.a.s;

/**
 * 这是一层封装的 asynchttp
 */
public class TTAsyncHttp {

	/**
	 * All methods are static, so every caller in the process shares this one client.
	 */
	private static a_2 client = new a_2();
	/**
	 * This is 20 seconds in milliseconds.
	 */
	private static final int TIMEOUT = 20 * 1000;

	static {
		client.a(TIMEOUT);
	}

	public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		client.a(TIMEOUT);
		client.a(context, true);
	}

	public static void get(Context context, String url, s params,
			f responseHandler) {
		client.a(TIMEOUT);
		client.a(context, url, params, responseHandler);
	}

	/**
	 * Unlike the other wrappers, this one does not pass TIMEOUT to client before issuing the
	 * request.
	 */
	public static void get(String url, s params, f responseHandler) {
		client.a(url, params, responseHandler);
	}

	public static void post(Context context, String url, s params,
			f responseHandler) {
		client.a(TIMEOUT);
		client.b(context, url, params, responseHandler);
	}

	public static void post(String url, s params, f responseHandler) {
		client.a(TIMEOUT);
		client.b(url, params, responseHandler);
	}
}
