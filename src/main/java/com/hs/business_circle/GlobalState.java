/*
 * Process-wide static values; pushFlag starts false and tag starts null.
 */
package com.hs.business_circle;

public class GlobalState {

	public static boolean pushFlag = false;
	public static String tag;
	
}
