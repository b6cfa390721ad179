/*
 * Click handler that opens the order screen's selection popup in mode 2, labelled with the chosen
 * orderSource or, while that is still null, a prompt text.
 */
package com.hs.business_circle.activity;

import android.view.View;

class CourierClickListener implements View.OnClickListener {

    final OrderDetailEnterActivity activity;

    CourierClickListener(OrderDetailEnterActivity orderDetailEnterActivity) {
        activity = orderDetailEnterActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.orderSource == null) {
            activity.showSelectPopup(2, "请选择快递公司");
        } else {
            activity.showSelectPopup(2, activity.orderSource);
        }
    }
}
