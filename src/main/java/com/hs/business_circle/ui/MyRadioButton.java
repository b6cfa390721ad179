/*
 * A compound row from R.layout.popwodow_item that holds up to three labels, two input fields and
 * an icon, which setTextStyle arranges as one of two fee forms. setEditText hooks a
 * RadioFocusListener, built from this row and the given field, to the field's focus changes.
 */
package com.hs.business_circle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.business_circle.R;

public class MyRadioButton extends LinearLayout {
	private Context context;
	private EditText firstInput;
	private TextView firstLabel;
	private TextView secondLabel;
	private EditText secondInput;
	private TextView thirdLabel;
	private ImageView selectIcon;

	public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MyRadioButton(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated into this view, so the lookups below search this row's own
		// children.
		inflater.inflate(R.layout.popwodow_item, this, true);

		firstLabel = (TextView) findViewById(R.id.tv_frist);
		secondLabel = (TextView) findViewById(R.id.tv_second);
		thirdLabel = (TextView) findViewById(R.id.tv_three);
		firstInput = (EditText) findViewById(R.id.et_frist);
		secondInput = (EditText) findViewById(R.id.et_second);
		selectIcon = (ImageView) findViewById(R.id.iv_select);
	}

	/**
	 * 为InPutEditText设置监听事件
	 * 
	 */
	public void setEditText(EditText inputEditText) {
		inputEditText.setOnFocusChangeListener(new RadioFocusListener(this, inputEditText));
	}

	/**
	 * 设置MyRadioButton的显示样式
	 * 
	 * @param style
	 *            样式
	 */
	public void setTextStyle(int style) {
		// Style 1 shows one amount, reading "统一收费 [amount] 元": a flat charge.
		if (style == 1) {
			firstLabel.setVisibility(View.VISIBLE);
			firstInput.setVisibility(View.VISIBLE);
			secondLabel.setVisibility(View.VISIBLE);
			thirdLabel.setVisibility(View.GONE);
			secondInput.setVisibility(View.GONE);
			firstLabel.setText("统一收费");
			secondLabel.setText("元");
		} else if (style == 2) {
			firstLabel.setVisibility(View.VISIBLE);
			firstInput.setVisibility(View.VISIBLE);
			secondLabel.setVisibility(View.VISIBLE);
			thirdLabel.setVisibility(View.VISIBLE);
			secondInput.setVisibility(View.VISIBLE);
			firstLabel.setText("满");
			secondLabel.setText("元包邮,不满收取");
			thirdLabel.setText("元");
		}
	}
}
