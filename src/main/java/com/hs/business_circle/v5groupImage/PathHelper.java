package com.hs.business_circle.v5groupImage;

import java.security.MessageDigest;

/**
 * Local cache paths: joining directories and turning a URL into a file name.
 */
public class PathHelper {

	/**
	 * Joins two path parts with exactly one "/" between them; the second part's ending is kept,
	 * so "/sd" and "/tt/image/" give "/sd/tt/image/".
	 */
	public static String joinPath(String first, String second) {
		String a = first.endsWith("/") ? first.substring(0, first.length() - 1) : first;
		String b = second.startsWith("/") ? second.substring(1) : second;
		return a + "/" + b;
	}

	/**
	 * A file name for a URL: the lower-case hex MD5 of its UTF-8 bytes.
	 */
	public static String encodeName(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
