/*
 * Handles the popup's delete button. After an online check it closes the share popup and opens a
 * confirmation dialog. The dialog's confirm and cancel listeners reach back through this object to
 * the popup.
 */
package com.hs.business_circle.share;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.business_circle.R;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.util.DialogForPopwindow;

/**
 * 删除按钮点击
 */
class DeleteClickListener implements View.OnClickListener{
	private final Context context;
	final SharePopupWindow popup;
	DeleteClickListener(SharePopupWindow popup2,Context context){
		popup = popup2;
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		// When offline only a toast is shown and the popup stays open. The check uses the
		// constructor's context, while the toast uses the popup's.
		if (!MeipuMainActivity.getInstace().isOnline(context)) {
			Toast.makeText(popup.context, "网络连接失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
			return;
		}
		popup.dismiss();
		// A new dialog replaces popup.deleteDialog on each click. The cancel listener and
		// ShareHandler later dismiss whatever dialog this field holds.
		popup.deleteDialog = new DialogForPopwindow(popup.context, R.style.MyDialog,R.layout.delete_notice);
		TextView cancel = (TextView) popup.deleteDialog.findViewById(R.id.btn_back);
		TextView okBtn = (TextView) popup.deleteDialog.findViewById(R.id.btn_delete);
		cancel.setBackgroundResource(R.drawable.close_dialog_selector);
		okBtn.setBackgroundResource(R.drawable.save_dialog_selector);
		okBtn.setOnClickListener(new DeleteConfirmListener(this));
		cancel.setOnClickListener(new DeleteCancelListener(this));
		popup.deleteDialog.show();
	}
	
		
}
