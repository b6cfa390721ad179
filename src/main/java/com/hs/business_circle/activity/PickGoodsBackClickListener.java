package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.R;

class PickGoodsBackClickListener implements View.OnClickListener {
    
    final PickGoodsActivity activity;

    PickGoodsBackClickListener(PickGoodsActivity pickGoodsActivity) {
        activity = pickGoodsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.autoHide(v);
        activity.finish();
        // This call must follow finish() so the slide animation replaces the default exit
        // transition.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
