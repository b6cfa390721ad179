/*
 * Back button of the order detail screen. It clears the push flag before finishing with the
 * slide-out transition.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.R;
import com.hs.business_circle.util.MeipuUtils;

class OrderBackClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    OrderBackClickListener(OrderDetailActivity orderDetailactivity) {
        activity = orderDetailactivity;
    }

    @Override
    public void onClick(View view) {
        // A set push flag is consumed here: it is cleared and MY_FLAG is raised in its place. When
        // the push flag is not set, MY_FLAG is left as it was.
        if (MeipuUtils.IS_PUSH_FLAG) {
            MeipuUtils.IS_PUSH_FLAG = false;
            MeipuUtils.MY_FLAG = true;
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
