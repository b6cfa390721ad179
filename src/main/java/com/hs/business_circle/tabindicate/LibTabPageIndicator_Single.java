package com.hs.business_circle.tabindicate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, each an icon over its title, built from a TabAdapter. Tapping a tab selects it
 * and tells the listener; taps are ignored while disabled.
 */
public class LibTabPageIndicator_Single extends LinearLayout implements View.OnClickListener {

	private TabAdapter tabAdapter;
	private TabIndicateListener listener;
	private boolean enable = true;
	/** The tab selected before the last tap, used to tell a new selection from a reselection. */
	private int oldSelect = 0;

	public LibTabPageIndicator_Single(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTabAdapter(TabAdapter adapter) {
		tabAdapter = adapter;
		removeAllViews();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tab.setTextColor(Color.DKGRAY);
			tab.setPadding(0, padding, 0, padding);
			tab.setCompoundDrawablesWithIntrinsicBounds(0, adapter.getIconRes(i), 0, 0);
			tab.setTag(i);
			tab.setOnClickListener(this);
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setCurrentItem(oldSelect);
	}

	public void setOnTabIndicateListener(TabIndicateListener listener) {
		this.listener = listener;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	/** Shows tab index as the selected one, without telling the listener. */
	public void setCurrentItem(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	public void setOldSelect(int index) {
		oldSelect = index;
	}

	/** Acts as a tap on tab index. */
	public void setItemClick(int index) {
		if (index >= 0 && index < getChildCount()) {
			onClick(getChildAt(index));
		}
	}

	@Override
	public void onClick(View view) {
		if (!enable || tabAdapter == null) {
			return;
		}
		int index = (Integer) view.getTag();
		setCurrentItem(index);
		int previous = oldSelect;
		oldSelect = index;
		if (listener != null) {
			if (index == previous) {
				listener.onTabReselected(index);
			} else {
				listener.onTabSelected(index);
			}
		}
	}
}
