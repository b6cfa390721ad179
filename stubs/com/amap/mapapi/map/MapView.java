// Stand-in for MapView of AMap's old 2D map SDK (not served by any registry; the real one shows
// map tiles). This is a plain view: a flat background with its overlays drawn on it, and child
// views placed at their map points, by a simple projection around the centre.
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	/** Places a child view at a map point; alignment is a Gravity value relative to that point. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 10;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** This stand-in has no zoom buttons; the zoom is set through the controller. */
	public void setBuiltInZoomControls(boolean on) {
	}

	/** Projects a point to view pixels: equirectangular, 256 pixels round the globe at zoom 0. */
	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		double pixelsPerDegree = 256.0 * Math.pow(2, zoom) / 360.0;
		out.x = (int) (getWidth() / 2 + (point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * pixelsPerDegree);
		out.y = (int) (getHeight() / 2 - (point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * pixelsPerDegree);
		return out;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point p = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int alignment = Gravity.CENTER;
			p.set(getWidth() / 2, getHeight() / 2);
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				alignment = lp.alignment;
				if (lp.point != null) {
					toPixels(lp.point, p);
				}
			}
			int x = p.x - w / 2;
			if ((alignment & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
				x = p.x;
			} else if ((alignment & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
				x = p.x - w;
			}
			int y = p.y - h / 2;
			if ((alignment & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
				y = p.y - h;
			} else if ((alignment & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
				y = p.y;
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
	}
}
