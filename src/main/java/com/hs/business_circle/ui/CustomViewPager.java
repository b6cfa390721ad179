/*
 * A ViewPager that treats any HorizontalScrollView under the touch point as able to scroll,
 * whatever the direction or remaining room, so drags that start over one are left to it instead of
 * turning the page.
 */
package com.hs.business_circle.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class CustomViewPager extends ViewPager {
	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x,
			int y) {
		if (v instanceof HorizontalScrollView) {
			return true;
		} else
			return super.canScroll(v, checkV, dx, x, y);
	}
}
