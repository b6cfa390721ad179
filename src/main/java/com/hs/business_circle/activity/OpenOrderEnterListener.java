/*
 * Opens the order-entry screen from the order detail screen with the slide-in transition. It
 * passes on the flag and, when present, the order object.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hs.business_circle.R;

class OpenOrderEnterListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    OpenOrderEnterListener(OrderDetailActivity orderDetailactivity) {
        activity = orderDetailactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, OrderDetailEnterActivity.class);
        Bundle bundle = new Bundle();
        // The flag is always passed, so the next screen gets it even without an order.
        bundle.putInt("commem_flag", activity.flag);
        // The order goes under "list" only when it is non-null; otherwise that extra is left out.
        if (activity.orderMode != null && !activity.orderMode.equals(""))
            bundle.putSerializable("list", activity.orderMode);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
