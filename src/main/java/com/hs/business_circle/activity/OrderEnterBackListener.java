/*
 * Back button of the order-entry screen; it finishes with the slide-out transition.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.R;

class OrderEnterBackListener implements View.OnClickListener {

    final OrderDetailEnterActivity activity;

    OrderEnterBackListener(OrderDetailEnterActivity orderdetailenteractivity) {
        activity = orderdetailenteractivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
