/*
 * Click handler that first checks connectivity, then asks the user to confirm deleting a product.
 */
package com.hs.business_circle.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.hs.business_circle.R;

class DeleteProductClickListener implements android.view.View.OnClickListener {
	final CreateProductActivity activity;

	DeleteProductClickListener(CreateProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Context context = activity;
		// Offline clicks only show a toast and never open the dialog.
		boolean ret = activity.isOnline(context);
		if (!ret) {
			activity.toast("网络连接失败，请检查您的网络设置");
		} else {
			// Cancel simply closes the dialog. The OK action gets this listener, and through it
			// the activity.
			new AlertDialog.Builder(context).setMessage("确定删除此商品吗？")
					.setPositiveButton(R.string.ok, new ExitDialogClickListener(this))
					.setNegativeButton(R.string.cancel, null).create().show();
		}
	}
}
