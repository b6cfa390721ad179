/*
 * A row view inflated from R.layout.item that switches between a labelled input field and an add
 * button with an icon. Callers pick the look through int mode fields: setVisible chooses which
 * pair of children shows, setLeftDrawable picks the icon background and setInputType restricts the
 * field's keys. initViews caches the children and attaches a focus listener to the input.
 */
package com.hs.business_circle.ui;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.business_circle.R;

public class MyCreateItemView extends LinearLayout {

	private TextView nameView;
	private View plusIconView;
	private TextView addModelView;
	private EditText inputView;
	/**
	 * Codes that the setters below compare against; a value matching none falls into a setter's
	 * default branch or, for setVisible, changes nothing.
	 */
	public int textMode = 1;
	public int buttonMode = 2;
	public int drawableMode = 3;
	public int minusDrawableMode = 4;
	public int numericInputType = 1;
	public int otherInputType = 2;

	public MyCreateItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public MyCreateItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MyCreateItemView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout's views become children of this LinearLayout and the
		// findViewById calls below can reach them.
		inflater.inflate(R.layout.item, this, true);

		nameView = (TextView) findViewById(R.id.name);
		addModelView = (TextView) findViewById(R.id.tv_add_model);
		plusIconView = (View) findViewById(R.id.iv_plus);
		inputView = (EditText) findViewById(R.id.editText);
		// Type 1 equals the initial value of numericInputType.
		setFocusListener(inputView, null, 1);
	}

	public void setFocusListener(final EditText editText, final View drawView,
			final int inputType) {
		editText.setOnFocusChangeListener(new CreateItemFocusListener(this,
				inputType, editText, drawView));
	}

	public void setButtonName(String buttonName) {
		addModelView.setText(buttonName);
	}

	/**
	 * Only numericInputType limits typing to digits and '.'; any other value sets input type
	 * InputType.TYPE_NULL.
	 */
	public void setInputType(int type) {
		if (type == numericInputType) {
			inputView.setKeyListener(DigitsKeyListener
					.getInstance("1234567890."));
		} else
			inputView.setInputType(InputType.TYPE_NULL);
	}

	public void setLeftDrawable(int mode) {
		// Only drawableMode selects jia; every other value, minusDrawableMode included, selects
		// jian.
		if (mode == drawableMode) {
			plusIconView.setBackgroundResource(R.drawable.jia);
		} else {
			plusIconView.setBackgroundResource(R.drawable.jian);
		}
	}

	public void setTextName(String name) {
		nameView.setText(name);
	}

	public void setVisible(int mode) {
		if (mode == textMode) {
			nameView.setVisibility(View.VISIBLE);
			inputView.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden views' space, so the row keeps its size
			// when the mode switches.
			addModelView.setVisibility(View.INVISIBLE);
			plusIconView.setVisibility(View.INVISIBLE);
		}

		if (mode == buttonMode) {
			addModelView.setVisibility(View.VISIBLE);
			plusIconView.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.INVISIBLE);
			inputView.setVisibility(View.INVISIBLE);
		}
	}
	
	
}
