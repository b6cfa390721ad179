package com.hs.business_circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that can be pulled down at its top to refresh and pulled up at its end to load more.
 * The pull opens a gap above or below the rows (list padding) with a hint drawn in it; releasing
 * past the threshold tells the XListViewListener, and the gap stays open until stopRefresh() or
 * stopLoadMore(). It adds no rows of its own, so header and footer positions are the caller's.
 */
public class XListView extends ListView {

	private XListViewListener listener;
	private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Pull distance, in pixels, that starts a refresh or a load. */
	private final int threshold;
	private float lastY = -1;
	private int pullTop, pullBottom;
	private boolean refreshing, loadingMore;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		threshold = (int) (60 * density);
		hintPaint.setColor(Color.GRAY);
		hintPaint.setTextSize(14 * density);
		hintPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

	/** Ends a refresh and closes the gap above the rows. */
	public void stopRefresh() {
		refreshing = false;
		setPull(0, pullBottom);
	}

	/** Ends a load and closes the gap below the rows. */
	public void stopLoadMore() {
		loadingMore = false;
		setPull(pullTop, 0);
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private boolean atBottom() {
		return getLastVisiblePosition() == getCount() - 1
				&& (getChildCount() == 0 || getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
	}

	private void setPull(int top, int bottom) {
		pullTop = top;
		pullBottom = bottom;
		setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			// Half the finger's travel opens the gap, so the pull feels stiff.
			float dy = (ev.getRawY() - lastY) / 2;
			lastY = ev.getRawY();
			if (!refreshing && (pullTop > 0 || dy > 0 && atTop())) {
				setPull(Math.max(0, (int) (pullTop + dy)), pullBottom);
				return true;
			}
			if (!loadingMore && (pullBottom > 0 || dy < 0 && atBottom())) {
				setPull(pullTop, Math.max(0, (int) (pullBottom - dy)));
				setSelection(getCount() - 1);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if ((!refreshing && pullTop > 0) || (!loadingMore && pullBottom > 0)) {
				release();
				// The rows see a cancel, so a pull never ends as a row click.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** A pull past the threshold starts its job and keeps the gap at the threshold. */
	private void release() {
		int top = refreshing ? pullTop : 0;
		int bottom = loadingMore ? pullBottom : 0;
		boolean refresh = !refreshing && pullTop >= threshold;
		boolean load = !loadingMore && pullBottom >= threshold;
		if (refresh) {
			refreshing = true;
			top = threshold;
		}
		if (load) {
			loadingMore = true;
			bottom = threshold;
		}
		setPull(top, bottom);
		if (listener != null && refresh) {
			listener.onRefresh();
		}
		if (listener != null && load) {
			listener.onLoadMore();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float center = getWidth() / 2f;
		if (pullTop > 0) {
			String hint = refreshing ? "正在刷新…" : pullTop >= threshold ? "松开刷新" : "下拉刷新";
			canvas.drawText(hint, center, pullTop / 2f + hintPaint.getTextSize() / 3, hintPaint);
		}
		if (pullBottom > 0) {
			String hint = loadingMore ? "正在加载…" : pullBottom >= threshold ? "松开加载更多" : "上拉加载更多";
			canvas.drawText(hint, center, getHeight() - pullBottom / 2f + hintPaint.getTextSize() / 3, hintPaint);
		}
	}
}
