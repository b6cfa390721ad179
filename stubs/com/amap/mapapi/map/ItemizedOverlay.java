// Stand-in for ItemizedOverlay of AMap's old 2D map SDK (not served by any registry): a list of
// marked items drawn with one marker, with a focused item whose changes go to a listener.
package com.amap.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	public interface OnFocusChangeListener {
		void onFocusChanged(ItemizedOverlay overlay, OverlayItem newFocus);
	}

	private final Drawable defaultMarker;
	private OnFocusChangeListener focusListener;
	private Item focus;
	private int populatedSize;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int index);

	public abstract int size();

	/** Reads the items in again; call after they change. */
	protected final void populate() {
		populatedSize = size();
	}

	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		focusListener = listener;
	}

	public void setFocus(Item item) {
		if (focus == item) {
			return;
		}
		focus = item;
		if (focusListener != null) {
			focusListener.onFocusChanged(this, item);
		}
	}

	protected boolean onTap(int index) {
		return false;
	}

	/** Draws the marker of each item with its bottom centre on the item's point. */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow || defaultMarker == null) {
			return;
		}
		Point p = new Point();
		for (int i = 0; i < populatedSize; i++) {
			mapView.toPixels(createItem(i).getPoint(), p);
			int w = defaultMarker.getIntrinsicWidth();
			int h = defaultMarker.getIntrinsicHeight();
			defaultMarker.setBounds(p.x - w / 2, p.y - h, p.x + w - w / 2, p.y);
			defaultMarker.draw(canvas);
		}
	}
}
