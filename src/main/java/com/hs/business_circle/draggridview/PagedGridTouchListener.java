/*
 * Sends every touch to the grid's gesture detector first. When the detector does not consume a
 * finger lift or a cancel, the grid snaps to the page nearest its current scroll offset.
 */
package com.hs.business_circle.draggridview;

import android.view.MotionEvent;
import android.view.View;

class PagedGridTouchListener implements View.OnTouchListener {
	final PagedDragDropGrid grid;

	PagedGridTouchListener(PagedDragDropGrid grid) {
		this.grid = grid;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handledHere = grid.gestureDetector.onTouchEvent(event);
		if (!handledHere
				&& (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL)) {
			// snap to the page nearest to the current scroll position
			int scrollX = grid.getScrollX();
			int grindViewWidth = v.getMeasuredWidth();
			// Adding half a page width before the integer division rounds to the nearest page. For
			// example, a width of 480 and a scrollX of 700 give (700 + 240) / 480 = 1, so the grid
			// snaps to page 1.
			int page = (scrollX + grindViewWidth / 2) / grindViewWidth;
			grid.snapToPage(page);
			// Reports the event as consumed, so the view does no further handling of this lift.
			return true;
		}
		return handledHere;
	}
}
