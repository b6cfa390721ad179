/*
 * Two-text row with a trailing arrow: the layout is inflated once in every constructor, and the
 * setters fill the leading and trailing texts.
 */
package com.hs.business_circle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.business_circle.R;

public class UserInfoView extends RelativeLayout {
	private ImageView arrowView;
	private TextView beforeView, afterView;

	public UserInfoView(Context context) {
		super(context);
		initView(context);
	}

	public UserInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public UserInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Zeroing the width removes the arrow's space so the texts can use it, whereas INVISIBLE alone
	 * would keep the gap. The new width takes effect on the next layout pass.
	 */
	public void hideArrow() {
		this.arrowView.getLayoutParams().width = 0;
		arrowView.setVisibility(View.INVISIBLE);
	}

	public void initView(Context context) {
		View.inflate(context, R.layout.user_item, this);
		arrowView = (ImageView) findViewById(R.id.user_info_arrow);
		afterView = (TextView) findViewById(R.id.user_info_afer);
		beforeView = (TextView) findViewById(R.id.user_info_before);
	}

	public void setAfterText(String txt) {
		this.afterView.setText(txt);
	}

	public void setBeforeText(String txt) {
		this.beforeView.setText(txt);
	}
}
