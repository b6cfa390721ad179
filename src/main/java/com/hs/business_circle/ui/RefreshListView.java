package com.hs.business_circle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.hs.business_circle.R;

/**
 * A list with pull-to-refresh: its header (list position 0) is pulled down and released to
 * refresh. With type 1 it also has a load-more footer, started by scrolling to the end. Both are
 * reported to the ActionCallback: onConfirm refreshes, onCancel loads more; onRefreshComplete and
 * onLoadMoreComplete end them.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private LinearLayout headerView;
	private TextView headerText;
	private ProgressBar headerProgress;
	private int headerHeight;
	private int state = DONE;
	private float startY = -1;

	private ViewSwitcher footerView;
	private boolean loadingMore;
	private int type;

	private ActionCallback refreshListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = getResources().getDisplayMetrics().density;
		headerHeight = (int) (48 * density);
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context);
		headerProgress.setLayoutParams(new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
		headerProgress.setVisibility(View.GONE);
		headerText = new TextView(context);
		headerText.setPadding((int) (8 * density), 0, 0, 0);
		headerView.addView(headerProgress);
		headerView.addView(headerText);
		headerView.setMinimumHeight(headerHeight);
		// Hidden above the list until pulled.
		updateHeader(-headerHeight);
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
	}

	/** Type 1 adds the load-more footer. */
	public void setType(int type) {
		this.type = type;
		if (type == 1 && footerView == null) {
			footerView = (ViewSwitcher) LayoutInflater.from(getContext()).inflate(R.layout.header_loadmore, this, false);
			addFooterView(footerView, null, false);
		}
	}

	public void setonRefreshListener(ActionCallback listener) {
		this.refreshListener = listener;
	}

	public void onRefreshComplete() {
		state = DONE;
		updateHeader(-headerHeight);
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
		if (footerView != null) {
			footerView.setDisplayedChild(0);
		}
	}

	private void updateHeader(int topPadding) {
		headerView.setPadding(0, topPadding, 0, 0);
		headerProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == REFRESHING) {
			headerText.setText("正在刷新...");
		} else if (state == RELEASE) {
			headerText.setText("松开刷新");
		} else {
			headerText.setText("下拉刷新");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == REFRESHING || refreshListener == null) {
				break;
			}
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			if (startY >= 0) {
				// The header follows half the finger's way down.
				int pulled = (int) ((ev.getY() - startY) / 2);
				if (pulled > 0) {
					state = pulled >= headerHeight ? RELEASE : PULL;
					updateHeader(pulled - headerHeight);
					setSelection(0);
					return true;
				} else if (state != DONE) {
					state = DONE;
					updateHeader(-headerHeight);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE) {
				state = REFRESHING;
				updateHeader(0);
				refreshListener.onConfirm();
			} else if (state == PULL) {
				state = DONE;
				updateHeader(-headerHeight);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scrolled to the end: load more, once until onLoadMoreComplete.
		if (scrollState == SCROLL_STATE_IDLE && type == 1 && footerView != null && !loadingMore
				&& refreshListener != null && getLastVisiblePosition() == getCount() - 1) {
			loadingMore = true;
			footerView.setDisplayedChild(1);
			refreshListener.onCancel();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
