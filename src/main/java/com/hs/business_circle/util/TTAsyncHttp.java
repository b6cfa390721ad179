/*
 * Static facade over one shared AsyncHttpClient, so the app's GET and POST calls made through it
 * share one client and one timeout. The static block sets a 20-second timeout once when the class
 * loads, and most helpers set it again before sending.
 */
package com.hs.business_circle.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 这是一层封装的 asynchttp
 */
public class TTAsyncHttp {

	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * In milliseconds: 20 * 1000 = 20000 ms, i.e. 20 seconds.
	 */
	private static final int TIMEOUT = 20 * 1000;

	static {
		client.setTimeout(TIMEOUT);
	}

	public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		client.setTimeout(TIMEOUT);
		// Cancels the requests this shared client started with the same Context;
		// mayInterruptIfRunning is passed straight through.
		client.cancelRequests(context, mayInterruptIfRunning);
	}

	public static void get(Context context, String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		client.setTimeout(TIMEOUT);
		client.get(context, url, params, responseHandler);
	}

	/**
	 * Unlike the other helpers, this one does not reapply the timeout before sending.
	 */
	public static void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		client.get(url, params, responseHandler);
	}

	public static void post(Context context, String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		client.setTimeout(TIMEOUT);
		client.post(context, url, params, responseHandler);
	}

	public static void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		client.setTimeout(TIMEOUT);
		client.post(url, params, responseHandler);
	}
}
