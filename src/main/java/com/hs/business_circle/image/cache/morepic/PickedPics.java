package com.hs.business_circle.image.cache.morepic;

import java.util.ArrayList;

/** The paths picked so far in the open picking session; null when no session is open. */
public class PickedPics {
	public static ArrayList<String> current;
}
