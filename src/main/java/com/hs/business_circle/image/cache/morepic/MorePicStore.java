package com.hs.business_circle.image.cache.morepic;

import java.util.List;

/**
 * What the multi-picture picker hands on: paths holds the picks of the last finished session for
 * the screen that opened the picker (read in its onNewIntent).
 */
public class MorePicStore {
	private static final MorePicStore instance = new MorePicStore();

	public static List<String> paths;

	public static MorePicStore getInstance() {
		return instance;
	}

	/** Ends the picking session: the ticked and picked paths are forgotten. */
	public void clear() {
		SelectedImages.getPaths().clear();
		PickedPics.current = null;
	}
}
