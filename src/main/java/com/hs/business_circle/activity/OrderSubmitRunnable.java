/*
 * Runs after goods are sent. It clears the push flag, lowers the order count and opens the main
 * order screen on its to-deliver tab.
 */
package com.hs.business_circle.activity;

import android.content.Intent;

import com.hs.business_circle.util.MeipuUtils;

class OrderSubmitRunnable implements Runnable {

    final OrderDetailEnterActivity activity;

    OrderSubmitRunnable(OrderDetailEnterActivity orderdetailenteractivity) {
        activity = orderdetailenteractivity;
    }

    @Override
    public void run() {
        // The push flag is always cleared here, unlike the back button, which clears it only when
        // it is set.
        MeipuUtils.IS_PUSH_FLAG = false;
        MeipuUtils.ORDER_NUM--;
        Intent intent = new Intent(activity, OderMainActivity.class);
        intent.putExtra("key", OderMainActivity.TAB_HAS_DELIVER);
        activity.startActivity(intent);
        activity.finish();
    }
}
