/*
 * Click handler that opens the full goods dialog of the order detail screen.
 */
package com.hs.business_circle.activity;

import android.view.View;

class ExpandGoodsClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    ExpandGoodsClickListener(OrderDetailActivity orderDetailactivity) {
        activity = orderDetailactivity;
    }

    @Override
    public void onClick(View view) {
        // Only lists longer than three open it. Four items show the dialog, while three or fewer
        // do nothing.
        if (activity.orderMode.myGoodsList.size() > 3)
            activity.showGoodsDialog();
    }
}
