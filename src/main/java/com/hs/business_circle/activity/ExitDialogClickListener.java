/*
 * Answers any button of a dialog by sending what -13 to the handler of the activity reached
 * through DeleteProductClickListener. Which button was pressed is not looked at.
 */
package com.hs.business_circle.activity;

import android.content.DialogInterface;

/**
 * 
 * @category 对话框按钮的点击监听，点击后通知处理器
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {

	final DeleteProductClickListener host;

	ExitDialogClickListener(final DeleteProductClickListener outer) {
		host = outer;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		host.activity.handler.sendEmptyMessage(-13);
	}

}
