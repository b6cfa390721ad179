/*
 * Opens the shipping-mode selection popup (kind 1), labelled "自选物流" when defaultDelivery is 1 and
 * "无需物流" for any other value.
 */
package com.hs.business_circle.activity;

import android.view.View;

class ShippingTypeClickListener implements View.OnClickListener {
    
    final OrderDetailEnterActivity activity;

    ShippingTypeClickListener(OrderDetailEnterActivity orderDetailEnterActivity) {
        activity = orderDetailEnterActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.defaultDelivery == 1) {
            activity.showSelectPopup(1, "自选物流");
        } else {
            activity.showSelectPopup(1, "无需物流");
        }
    }
}
