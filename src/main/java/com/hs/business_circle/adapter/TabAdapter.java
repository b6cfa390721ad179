/*
 * Supplies tab titles and icons from two parallel resource id arrays. getCount follows titleIds,
 * so iconIds needs at least as many entries as titleIds for every position to be valid. getTitle
 * resolves each string id through the context.
 */
package com.hs.business_circle.adapter;

import android.content.Context;

public class TabAdapter implements
		com.hs.business_circle.tabindicate.TabAdapter {

	private int[] titleIds;
	private int[] iconIds;
	private Context context;

	public TabAdapter(Context context, int[] titleIds, int[] iconIds) {
		this.context = context;
		this.titleIds = titleIds;
		this.iconIds = iconIds;
	}

	@Override
	public int getCount() {
		return titleIds.length;
	}

	@Override
	public int getIconRes(int position) {
		return iconIds[position];
	}

	@Override
	public String getTitle(int position) {
		return context.getString(titleIds[position]);
	}

}
