/*
 * Handler for the first option of the company popup. It selects the first company, shows the soft
 * input and closes the popup.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.util.DialogForPopwindow;

class DeliveryOptionFirstListener implements View.OnClickListener {

    private final DialogForPopwindow popupDialog;
    final OrderDetailEnterActivity activity;

    DeliveryOptionFirstListener(OrderDetailEnterActivity orderdetailenteractivity, DialogForPopwindow libdialogforpopwindow) {
        activity = orderdetailenteractivity;
        popupDialog = libdialogforpopwindow;
    }

    @Override
    public void onClick(View view) {
        // Requires companies to have at least one entry; an empty array throws here.
        activity.orderSource = activity.companies[0];
        activity.companyView.setText(activity.companies[0]);
        activity.showSoftInput();
        popupDialog.dismiss();
    }
}
