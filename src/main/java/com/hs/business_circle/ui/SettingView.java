package com.hs.business_circle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.business_circle.R;

/**
 * One row of the more menu: an icon, a title and a count badge shown only for a positive count.
 */
public class SettingView extends RelativeLayout {
	private ImageView imgView;
	private TextView textView;
	private TextView countView;

	public SettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void initView(Context context) {
		View.inflate(context, R.layout.setting_item, this);
		imgView = (ImageView) findViewById(R.id.setting_item_img);
		textView = (TextView) findViewById(R.id.setting_item_text);
		countView = (TextView) findViewById(R.id.setting_item_count);
		// Row look, as the other rows of the app (style Row).
		float density = getResources().getDisplayMetrics().density;
		int padding = (int) (12 * density);
		setPadding(padding, 0, padding, 0);
		setMinimumHeight((int) (48 * density));
		setBackgroundResource(R.drawable.item_backgroud);
	}

	public void setImg(int img) {
		imgView.setBackgroundResource(img);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	/** Shows the count on the badge; zero or less hides the badge. */
	public void setmVisalbe(int count) {
		if (count > 0) {
			countView.setText(String.valueOf(count));
			countView.setVisibility(View.VISIBLE);
		} else {
			countView.setVisibility(View.GONE);
		}
	}
}
