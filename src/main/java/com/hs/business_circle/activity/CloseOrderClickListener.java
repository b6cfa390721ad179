/*
 * Click handler on the order detail screen that asks for confirmation before closing the order.
 * The positive button runs a listener that calls back into the activity.
 */
package com.hs.business_circle.activity;

import android.app.AlertDialog;
import android.view.View;

import com.hs.business_circle.R;

class CloseOrderClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    CloseOrderClickListener(OrderDetailActivity orderDetailactivity) {
        activity = orderDetailactivity;
    }

    /**
     * The cancel button has no listener, so it just dismisses the dialog.
     */
    @Override
    public void onClick(View view) {
        (new AlertDialog.Builder(activity)).setMessage("\u786e\u5b9a\u5173\u95ed\u8ba2\u5355\u5417\uff1f").setPositiveButton(R.string.ok,
                new CloseOrderOkListener(this)).setNegativeButton(R.string.cancel, null).create().show();
    }
}
