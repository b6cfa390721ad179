/*
 * Keeps map marker items in a list and serves them to the map library's itemized overlay, which
 * draws them with the marker drawable passed in. Each item added triggers populate, which makes
 * the overlay read its items back through size and createItem.
 */
package com.hs.business_circle.e;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;

import java.util.ArrayList;

public class ItemOverlay extends ItemizedOverlay<OverlayItem> {

	/**
	 * The list that size and createItem read; index i here is the index the overlay passes to
	 * createItem and onTap.
	 */
	private ArrayList items = new ArrayList();
	@SuppressWarnings("unused")
	private Context context;

	public ItemOverlay(Context context, Drawable marker) {
		super(marker);
		this.context = context;
	}

	@Override
	public int size() {

		return items.size();
	}

	@Override
	protected OverlayItem createItem(int i) {

		return (OverlayItem) items.get(i);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {

		super.draw(canvas, mapView, shadow);
	}

	public void addOverlayItem(OverlayItem overlay) {
		items.add(overlay);
		// Without populate the overlay would not re-read the list, and a newly added item would
		// not show on the map.
		populate();
	}

	@Override
	public boolean onTap(int i) {

		// Focuses the tapped item before the default tap handling runs.
		setFocus((OverlayItem) items.get(i));
		return super.onTap(i);
	}
}
