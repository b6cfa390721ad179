/*
 * Positive-button handler of the close-order dialog; it closes the order shown by the owning
 * detail screen.
 */
package com.hs.business_circle.activity;

import android.content.DialogInterface;

class CloseOrderOkListener implements DialogInterface.OnClickListener {

    final CloseOrderClickListener owner;

    CloseOrderOkListener(CloseOrderClickListener closeorderclicklistener) {
        owner = closeorderclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which) {
        // orderId is read when the button is tapped, not when the dialog was built.
        owner.activity.closeOrder(owner.activity.orderId);
    }
}
