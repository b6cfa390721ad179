/*
 * Sends blocking GET and POST requests through the shared client from HttpClientHelper and returns
 * the response body as a string. Each request carries a fixed "TTMOBILE" header and an "EMEIPUSID"
 * header holding the application's sid. The body is read only when the status is exactly 200; any
 * other status leaves the result as an empty string. GET builds its query text by concatenation,
 * while POST form-encodes name/value pairs in UTF-8. On an I/O failure GET returns the exception
 * message, but POST returns an empty string.
 */
package com.hs.business_circle.util;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.hs.business_circle.BCApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	/**
	 * The only status code whose body is read; redirects and other 2xx codes count as failures
	 * here.
	 */
	static final int CONNECT_OK = 200;
	static final int TIME_OUT_SECONDS = 5000; // 连接 超时时间

	static final int READ_TIME_OUT_SECONDS = 15000; // 读取 超时时间
	static final int READ_BUFF_SIZE = 1024;

	public static final String HTTP_DELETE = "DELETE";
	public static final String HTTP_POST = "POST";
	public static final String HTTP_GET = "GET";
	public static final String HTTP_PUT = "PUT";

	public static String httpGet(String strUrl, RequestParams parmas) {
		String responseContent = "";
		strUrl = strUrl + "?" + parmas;
		HttpGet httpget = new HttpGet(strUrl);
		httpget.addHeader("TTMOBILE", "Android");
		httpget.addHeader("EMEIPUSID",
				BCApplication.getInstance().getSid() + "");
		try {
			HttpResponse response = HttpClientHelper.getHttpClient().execute(httpget);
			int status = response.getStatusLine().getStatusCode();
			// For a non-200 status the body is never read, so the empty string set above is
			// returned.
			if (status == CONNECT_OK) {
				HttpEntity entity = response.getEntity();
				responseContent = EntityUtils.toString(entity);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The error text replaces the body, so a caller parsing the result as JSON receives
			// plain text instead; a null message becomes "".
			responseContent = e.getMessage() != null ? e.getMessage() : "";
		}
		return responseContent;
	}

	/***
	 * POST网络请求
	 */
	public static String httpPost(String urlPath, List<NameValuePair> nvps) {
		String responseContent = "";
		HttpPost httpPost = new HttpPost(urlPath);
		httpPost.addHeader("TTMOBILE", "Android");
		httpPost.addHeader("EMEIPUSID",
				BCApplication.getInstance().getSid() + "");
		Log.d("CCC", "url+" + urlPath);
		Log.d("CCC", "nvps+" + nvps);
		try {
			// An encoding failure here is caught below and leaves the result empty, so the request
			// is never sent.
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpResponse response = HttpClientHelper.getHttpClient().execute(httpPost);
			int status = response.getStatusLine().getStatusCode();
			if (status == CONNECT_OK) {
				HttpEntity entity = response.getEntity();
				responseContent = EntityUtils.toString(entity);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Empty for a non-200 status and for every caught exception, so callers cannot tell those
		// cases apart from an empty body.
		return responseContent;
	}

}
