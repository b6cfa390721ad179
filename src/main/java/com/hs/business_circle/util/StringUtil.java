package com.hs.business_circle.util;

/**
 * String checks shared by the screens.
 */
public class StringUtil {

	/**
	 * True for null, the empty string and the text "null" (what null + "" gives, as the callers
	 * build it); callers trim first where blanks count as empty.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0 || s.equals("null");
	}
}
