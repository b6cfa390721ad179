/*
 * Back button of the share screen; it finishes the screen with the slide-out transition.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.R;

class OneShareBackListener implements View.OnClickListener {

    final OneShareActivity activity;

    OneShareBackListener(OneShareActivity oneShareActivity) {
        activity = oneShareActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
