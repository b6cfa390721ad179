package com.hs.business_circle.util;

import java.util.regex.Pattern;

/**
 * Input checks of the account screens: mobile number, password and nickname.
 */
public class RegexMatchUtil {

	/** A mainland mobile number: 11 digits starting with 1 and a second digit 3 to 9. */
	private static final Pattern UID = Pattern.compile("^1[3-9]\\d{9}$");

	/** 6 to 16 letters or digits (strings psw_count, input_error). */
	private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

	/** Chinese, English letters, digits, underscore and hyphen; callers check the length. */
	private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_\\-]+$");

	public static boolean uidMatcher(String uid) {
		return uid != null && UID.matcher(uid).matches();
	}

	public static boolean pwdMatcher(String pwd) {
		return pwd != null && PWD.matcher(pwd).matches();
	}

	public static boolean nameMatcher(String name) {
		return name != null && NAME.matcher(name).matches();
	}
}
