/*
 * Click handler that only closes the popup dialog given at construction, leaving the detail screen
 * as it is.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.util.DialogForPopwindow;

class DismissPopupListener implements View.OnClickListener {

    private final DialogForPopwindow popupDialog;
    final OrderDetailActivity activity;

    DismissPopupListener(OrderDetailActivity orderDetailactivity, DialogForPopwindow libdialogforpopwindow) {
        activity = orderDetailactivity;
        popupDialog = libdialogforpopwindow;
    }

    @Override
    public void onClick(View view) {
        popupDialog.dismiss();
    }
}
