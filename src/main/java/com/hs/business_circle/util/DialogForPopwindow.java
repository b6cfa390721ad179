/*
 * Shows a dialog whose content comes from a layout resource and whose window is centred and sized
 * from the application's screen width. The one-argument constructor skips that setup, and onClick
 * does nothing.
 */
package com.hs.business_circle.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hs.business_circle.BCApplication;

public class DialogForPopwindow extends Dialog implements android.view.View.OnClickListener {

	private Context context;
	
	public DialogForPopwindow(Context context) {
		super(context);
		this.context = context;
	}

	public DialogForPopwindow(Context context, int theme, int resLayout) {
		super(context, theme);
		this.context = context;
		setContentView(resLayout);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is the screen width from BCApplication minus 40; for example, 1080 gives 1040.
		lp.width = BCApplication.getInstance().screenWidth - 40;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		
	}

}
