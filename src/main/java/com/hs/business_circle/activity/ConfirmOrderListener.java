/*
 * Click handler that opens the goods popup of the order-entry screen.
 */
package com.hs.business_circle.activity;

import android.view.View;

class ConfirmOrderListener implements View.OnClickListener {

    final OrderDetailEnterActivity activity;

    ConfirmOrderListener(OrderDetailEnterActivity orderdetailenteractivity) {
        activity = orderdetailenteractivity;
    }

    @Override
    public void onClick(View view) {
        activity.showGoodsPopup();
    }
}
