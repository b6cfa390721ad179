/*
 * Draws a page indicator: setIndicateCount sets how many circles, setCurrentItem picks the dark
 * one and redraws, and onDraw sizes and centres the row from the view's own height and width.
 */
package com.hs.business_circle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of small circles, one per page, centred; the current page's circle is filled dark.
 */
public class LibCirclePageIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int currentItem;

	public LibCirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndicateCount(int count) {
		this.count = count;
		// Clamps the current circle when the count shrinks below it; a count of 0 leaves it at 0.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
	}

	public void setCurrentItem(int item) {
		currentItem = item;
		invalidate();
	}

	/** Draws again after the count changed. */
	public void refresh() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With one page or none, nothing is drawn.
		if (count <= 1) {
			return;
		}
		// Diameter equals the view height and each gap one diameter; height 10, count 3 gives
		// width 30+20=50, so in a 100-wide view the first centre sits at 25+5=30.
		float radius = getHeight() / 2f;
		float gap = radius * 2;
		float width = count * radius * 2 + (count - 1) * gap;
		float x = (getWidth() - width) / 2 + radius;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == currentItem ? Color.DKGRAY : Color.LTGRAY);
			canvas.drawCircle(x, radius, radius, paint);
			x += radius * 2 + gap;
		}
	}
}
