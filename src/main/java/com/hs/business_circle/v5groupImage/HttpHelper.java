package com.hs.business_circle.v5groupImage;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * Opens HTTP connections for the resource module.
 */
public class HttpHelper {

	/**
	 * Opens a connection (DownloadHelper's timeouts) with the given method and request headers
	 * (may be null); null when it cannot be opened.
	 */
	public static HttpURLConnection openConnection(URL url, String method, Map headers) {
		try {
			HttpURLConnection conn = DownloadHelper.openConnection(url.toString());
			conn.setRequestMethod(method);
			if (headers != null) {
				for (Iterator i = headers.entrySet().iterator(); i.hasNext();) {
					Map.Entry e = (Map.Entry) i.next();
					conn.setRequestProperty((String) e.getKey(), (String) e.getValue());
				}
			}
			return conn;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
