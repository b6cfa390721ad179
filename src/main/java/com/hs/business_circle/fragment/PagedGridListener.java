/*
 * Keeps FocusDragItemFragment's page indicator on the same page as the paged drag-and-drop grid by
 * forwarding each selected page number.
 */
package com.hs.business_circle.fragment;

import com.hs.business_circle.draggridview.PagedDragDropGrid;
import com.hs.business_circle.draggridview.PageSelectListener;

class PagedGridListener implements PageSelectListener {
	final FocusDragItemFragment shopFragment;

	PagedGridListener(FocusDragItemFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
    public void onPageSelected(PagedDragDropGrid adapter, int page) {
        shopFragment.pageIndicator.setCurrentItem(page);
    }
}
