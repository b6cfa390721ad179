package com.hs.business_circle.e;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;

import java.util.ArrayList;

/**
 * Keeps overlay items in insertion order. The size and index lookups below read this list
 * directly.
 */
public class ItemOverlay extends com.amap.mapapi.map.a_2 {

	private ArrayList items = new ArrayList();
	@SuppressWarnings("unused")
	private Context context;

	public ItemOverlay(Context context, Drawable marker) {
		super(marker);
		this.context = context;
	}

	@Override
	public int a() {

		return items.size();
	}

	@Override
	protected OverlayItem a(int i) {

		return (OverlayItem) items.get(i);
	}

	@Override
	public void a(Canvas canvas, MapView mapView, boolean shadow) {

		super.a(canvas, mapView, shadow);
	}

	public void addOverlayItem(OverlayItem overlay) {
		items.add(overlay);
		b();
	}

	/**
	 * Index i must be within items, because it is looked up here before the superclass call runs.
	 */
	@Override
	public boolean e(int i) {

		a((OverlayItem) items.get(i));
		return super.e(i);
	}
}
