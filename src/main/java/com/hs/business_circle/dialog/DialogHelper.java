/*
 * Static helpers that build and show two kinds of dialog. One is a loading dialog whose text goes
 * into the layout's msg view. The other is a bottom-anchored action menu whose rows come from
 * PopupMenuAdapter and whose clicks go through MenuItemClickListener. Both return the shown Dialog
 * so the caller can later hand it to dismissDialog, which accepts null.
 */
package com.hs.business_circle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.business_circle.R;

public final class DialogHelper {

	/**
	 * show loading progress Dialog
	 * 
	 * @param context
	 * @param onDismissListener
	 * @param text 
	 * @return the dialog, or null if the activity is finishing
	 */
	public static Dialog showLoadingDialog(Context context, DialogInterface.OnDismissListener onDismissListener, String text) {
		// Only an Activity context is checked; when it is finishing, no dialog is built and null
		// is returned, so callers must cope with a null result.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				return null;
			}
		}
		Dialog dg = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.load_wait_dialog, null);
		TextView msg=(TextView)view.findViewById(R.id.msg);
		msg.setText(text);
		dg.setContentView(view);
		// Wrapped so that a null onDismissListener is allowed.
		dg.setOnDismissListener(new DismissForwarder(onDismissListener));
		dg.show();
		return dg;
	}

	public static Dialog showActionMenu(Context context, String title, String[] items, String specialItem, MenuClickListener listener) {
		return showActionMenuWithCancel(context, title, items, specialItem, listener, (DialogInterface.OnCancelListener) null);
	}

	public static Dialog showActionMenuWithCancel(Context context, String title, String[] items, String specialItem, final MenuClickListener listener, final DialogInterface.OnCancelListener cancelListener) {
		String gotIt = context.getString(R.string.cancel);
		final Dialog menu = new Dialog(context, R.style.TTTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.alert_dialog_menu_layout, null);
		// A large minimum width makes the layout stretch as wide as the window allows.
		layout.setMinimumWidth(10000);
		ListView listView = (ListView) layout.findViewById(R.id.content_list);
		PopupMenuAdapter adapter = new PopupMenuAdapter(context, title, items, specialItem, gotIt);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		// Choosing any row, the cancel row included, calls dismiss rather than cancel, so
		// cancelListener does not fire and the choice reaches the MenuClickListener as an index.
		// For example, with items ["A","B"], a title and no special item, the cancel row is
		// position 3 and arrives as index 2.
		listView.setOnItemClickListener(new MenuItemClickListener(title, listener, menu, listView));
		WindowManager.LayoutParams params = menu.getWindow().getAttributes();
		params.x = 0;
		params.y = -1000;
		params.gravity = Gravity.BOTTOM;
		menu.onWindowAttributesChanged(params);

		// Tapping outside cancels the dialog, which is the case cancelListener receives.
		menu.setCanceledOnTouchOutside(true);
		if (cancelListener != null) {
			menu.setOnCancelListener(cancelListener);
		}
		menu.setContentView(layout);
		menu.show();
		return menu;
	}

	public static void dismissDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
