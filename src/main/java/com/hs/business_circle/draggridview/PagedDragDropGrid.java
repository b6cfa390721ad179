package com.hs.business_circle.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hs.business_circle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of items laid out in pages side by side, one page per width, swiped horizontally and
 * settling on whole pages. Items come from a DragGridAdapter; each carries its item as tag and
 * sends clicks to the click listener. A long press selects an item and shows its delete button.
 */
public class PagedDragDropGrid extends ViewGroup {

	GestureDetector gestureDetector;
	private DragGridAdapter adapter;
	private PageSelectListener pageListener;
	private View.OnClickListener clickListener;
	/** Page and position of each child, in child order. */
	private final List<int[]> positions = new ArrayList<int[]>();
	private int currentPage;
	private boolean scrolling;
	private Object selectObject;
	private View delView;

	public PagedDragDropGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new PageGestureListener());
		setOnTouchListener(new PagedGridTouchListener(this));
	}

	/** Swipes scroll the pages; a fling settles on the next page in its direction. */
	private class PageGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			scrolling = false;
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (!scrolling && Math.abs(distanceX) <= Math.abs(distanceY)) {
				return false;
			}
			scrolling = true;
			int max = Math.max(0, (getPageCount() - 1) * getWidth());
			scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) distanceX)), 0);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (Math.abs(velocityX) <= Math.abs(velocityY)) {
				return false;
			}
			snapToPage(velocityX < 0 ? currentPage + 1 : currentPage - 1);
			return true;
		}
	}

	private int getPageCount() {
		return adapter == null ? 0 : adapter.getPageCount();
	}

	/** Shows keepPage false: the first page; true: the page shown before, where it still exists. */
	public void setAdapter(DragGridAdapter adapter, boolean keepPage) {
		this.adapter = adapter;
		if (!keepPage) {
			currentPage = 0;
		}
		notifyDataSetChanged();
		refreshPages();
	}

	public void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(listener);
		}
	}

	public void setOnPageChangedListener(PageSelectListener listener) {
		pageListener = listener;
	}

	/** Builds the item views again from the adapter. */
	public void notifyDataSetChanged() {
		removeAllViews();
		positions.clear();
		delView = null;
		selectObject = null;
		if (adapter == null) {
			return;
		}
		for (int page = 0; page < adapter.getPageCount(); page++) {
			// PagedGridAdapter answers getPageForPosition(page) with the item count of that page
			int count = adapter.getPageForPosition(page);
			for (int position = 0; position < count; position++) {
				View item = adapter.getItemView(page, position);
				item.setTag(adapter.getItem(page, position));
				if (clickListener != null) {
					item.setOnClickListener(clickListener);
				}
				positions.add(new int[] { page, position });
				addView(item);
			}
		}
	}

	/** Keeps the current page within the pages there are, and shows it. */
	public void refreshPages() {
		snapToPage(currentPage);
	}

	public void snapToPage(int page) {
		int last = Math.max(0, getPageCount() - 1);
		currentPage = Math.max(0, Math.min(last, page));
		scrollTo(currentPage * getWidth(), 0);
		if (pageListener != null) {
			pageListener.onPageSelected(this, currentPage);
		}
	}

	/** Removes the view that shows item. */
	public void removeItem(Object item) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getTag() == item) {
				if (selectObject == item) {
					hideDeleteView();
				}
				removeViewAt(i);
				positions.remove(i);
				return;
			}
		}
	}

	/** Selects the item of view and shows its delete button. */
	public boolean handleLongClick(View view) {
		int index = indexOfChild(view);
		if (index < 0) {
			return false;
		}
		hideDeleteView();
		int[] at = positions.get(index);
		selectObject = adapter.getItem(at[0], at[1]);
		delView = view.findViewById(R.id.focus_drag_gridview_item_delete_ic);
		if (delView != null) {
			// the button sits in a small frame with its label
			((View) delView.getParent()).setVisibility(VISIBLE);
		}
		return true;
	}

	public void hideDeleteView() {
		if (delView != null) {
			((View) delView.getParent()).setVisibility(GONE);
		}
		delView = null;
		selectObject = null;
	}

	public View getDelView() {
		return delView;
	}

	public Object getSelectObject() {
		return selectObject;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			scrolling = false;
		}
		gestureDetector.onTouchEvent(ev);
		return scrolling;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int columns = adapter == null ? 1 : Math.max(1, adapter.getColumnCount());
		int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int columns = adapter == null ? 1 : Math.max(1, adapter.getColumnCount());
		int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int[] at = positions.get(i);
			int left = at[0] * width + getPaddingLeft() + (at[1] % columns) * cellWidth;
			int top = getPaddingTop() + (at[1] / columns) * child.getMeasuredHeight();
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
		if (changed) {
			scrollTo(currentPage * width, 0);
		}
	}
}
