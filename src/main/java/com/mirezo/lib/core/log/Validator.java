package com.mirezo.lib.core.log;

/**
 * Emptiness checks for DesLogWriter's arguments.
 */
final class Validator {
	static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	static boolean isEmpty(byte[] b) {
		return b == null || b.length == 0;
	}
}
