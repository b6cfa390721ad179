package com.hs.business_circle.draggridview;

/**
 * Told which page a PagedDragDropGrid has settled on.
 */
public interface PageSelectListener {
	void onPageSelected(PagedDragDropGrid grid, int page);
}
