/*
 * Runs after an order is closed. It lowers the shared order count and opens the main order screen
 * on its closed tab.
 */
package com.hs.business_circle.activity;

import android.content.Intent;

import com.hs.business_circle.R;
import com.hs.business_circle.util.MeipuUtils;

class OrderCompleteRunnable implements Runnable {

    final OrderDetailActivity activity;

    OrderCompleteRunnable(OrderDetailActivity orderDetailactivity) {
        activity = orderDetailactivity;
    }

    @Override
    public void run() {
        // The shared static count drops by one on each run, so running it twice lowers it by two.
        MeipuUtils.ORDER_NUM--;
        Intent intent = new Intent(activity, OderMainActivity.class);
        intent.putExtra("key", OderMainActivity.TAB_HAS_CLOSED);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // finish comes after the new screen is started, so this screen is removed from the back
        // stack.
        activity.finish();
    }
}
