package com.hs.business_circle.image.cache.morepic;

import java.util.LinkedHashMap;
import java.util.Map;

/** The paths ticked in the picker's grids during the open picking session, path to path. */
public class SelectedImages {
	private static final Map<String, String> paths = new LinkedHashMap<String, String>();

	public static Map<String, String> getPaths() {
		return paths;
	}
}
