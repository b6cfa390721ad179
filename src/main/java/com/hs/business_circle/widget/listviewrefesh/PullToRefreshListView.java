/*
 * Stacks a hidden header above an inner ListView and takes over a touch stream once the list is at
 * its top and the finger has moved down past the touch slop. From then the header grows with half
 * the finger's travel and shows pull or release text; releasing past the refresh distance calls
 * l(), anything shorter calls k(). During a refresh the header stays at its natural height and new
 * pulls are refused until k() resets the state. The inner list's scroll callbacks record whether
 * its last item is in view and report it once scrolling settles.
 */
package com.hs.business_circle.widget.listviewrefesh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView under a header that a downward pull at the top of the list reveals. Pulled far
 * enough and released, the view starts refreshing and tells its PullRefreshListener; k() ends the
 * refresh. Scrolling that stops with the last item in view tells the LoadMoreListener.
 */
public class PullToRefreshListView extends LinearLayout implements AbsListView.OnScrollListener {

	/**
	 * Only RELEASE_TO_REFRESH at release starts a refresh, and REFRESHING refuses new drags until
	 * k().
	 */
	private static final int STATE_RESET = 0;
	private static final int STATE_PULLING = 1;
	private static final int STATE_RELEASE_TO_REFRESH = 2;
	private static final int STATE_REFRESHING = 3;

	private final ListView listView;
	private final LinearLayout header;
	private final TextView stateText;
	private final TextView updatedText;
	private final int touchSlop;
	/**
	 * 56dp of header height, which is half the finger's travel, so about 112dp of movement reaches
	 * it.
	 */
	private final int refreshDistance;
	private int state = STATE_RESET;
	private float downY;
	/**
	 * Set once this view intercepts; cleared on each new down and on release.
	 */
	private boolean dragging;
	private boolean lastItemVisible;
	private PullRefreshListener refreshListener;
	private LoadMoreListener loadMoreListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
				getResources().getDisplayMetrics());

		header = new LinearLayout(context);
		header.setOrientation(VERTICAL);
		header.setGravity(Gravity.CENTER);
		stateText = new TextView(context);
		updatedText = new TextView(context);
		updatedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		updatedText.setVisibility(GONE);
		header.addView(stateText);
		header.addView(updatedText);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		listView = new ListView(context);
		// This view is the inner list's scroll listener, so another listener set on
		// getRefreshableView() replaces it and load-more stops.
		listView.setOnScrollListener(this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLastItemVisibleListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/** Text shown under the header's state, e.g. the time of the last refresh. */
	public void setLastUpdatedLabel(CharSequence label) {
		updatedText.setText(label);
		updatedText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
	}

	/** Ends a refresh (onRefreshComplete): the header is hidden again. */
	public void k() {
		// The header's height is left as it was; the next setHeaderHeight replaces it.
		state = STATE_RESET;
		header.setVisibility(GONE);
	}

	/** Starts a refresh (setRefreshing) and tells the listener, unless one is running. */
	public void l() {
		if (state == STATE_REFRESHING) {
			return;
		}
		state = STATE_REFRESHING;
		stateText.setText("正在加载…");
		// WRAP_CONTENT shows the header at its text's height, whatever the pull had made it.
		setHeaderHeight(LayoutParams.WRAP_CONTENT);
		if (refreshListener != null) {
			refreshListener.onRefresh(new RefreshEvent(this));
		}
	}

	private boolean isListAtTop() {
		// An empty list counts as at its top, so it can still be pulled.
		if (listView.getCount() == 0 || listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.height = height;
		header.setLayoutParams(lp);
		header.setVisibility(VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move beyond the slop counts; an upward one, or any while refreshing,
			// leaves the events to the list.
			if (state != STATE_REFRESHING && isListAtTop() && ev.getY() - downY > touchSlop) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		// Once true, the rest of the stream comes to onTouchEvent below and the list is sent a
		// cancel.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Half the travel, never negative: a finger 150px below its down point gives a 75px
			// header.
			int distance = (int) Math.max(0, (ev.getY() - downY) / 2);
			// The state follows the current distance, so pulling back under the distance before
			// release drops back to PULLING.
			state = distance >= refreshDistance ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
			stateText.setText(state == STATE_RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
			setHeaderHeight(distance);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Any other state, including PULLING, hides the header again.
			if (state == STATE_RELEASE_TO_REFRESH) {
				l();
			} else {
				k();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example first 8, 5 visible, 13 total: 8+5>=13, so the end is in view; an empty list
		// never counts.
		lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A list that stops at its end reports each time scrolling settles there, not only the
		// first.
		if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && loadMoreListener != null) {
			loadMoreListener.onLastItemVisible();
		}
	}
}
