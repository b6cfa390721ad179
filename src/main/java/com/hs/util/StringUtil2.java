package com.hs.util;

import java.util.Vector;

public class StringUtil2 {
	public static final String NEWLINE = String.valueOf('\r') + String.valueOf('\n');
	private static String[] imageExtensions = {"jpg", "jpeg", "png", "gif", "bmp", "tif"};

    /**
     * Returns the name of the given <code>Class</code> without its package.
     * @param c the Class to return the simple name of
     * @return the name of the class
     */
	public static String getSimpleName(Class c){
		String fullname = c.getName();
		// For a class in no package, lastIndexOf gives -1, so the whole name is returned.
		return fullname.substring(fullname.lastIndexOf(".") + 1);
	}


	/**
	 * "a|b" gives [a, b], "|a" gives ["", a], "a|" gives [a], and "" gives an empty array.
	 * separator must be non-empty, or the loop never ends.
	 */
	public static String[] split(String source, String separator){
		Vector vector = new Vector();
		int pi = 0;
		boolean stop = false;
		String theString = source;
		while (!stop){
			pi = theString.indexOf(separator);
			if (pi == -1){
				pi = theString.length();
				stop = true;
				if (pi == 0){
					break;
				}
			}
			vector.addElement(theString.substring(0, pi));
			theString = (stop)?theString:theString.substring(pi + separator.length());
		}
		String [] strings = new String[vector.size()];
		vector.copyInto(strings);
		return strings;
	}

}
