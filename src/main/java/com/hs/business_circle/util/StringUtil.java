package com.hs.business_circle.util;

/**
 * String checks shared by the screens.
 */
public class StringUtil {

	/** True for null and for the empty string; callers trim first where blanks count as empty. */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
