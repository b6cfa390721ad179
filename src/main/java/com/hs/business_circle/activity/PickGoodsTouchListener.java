/*
 * On any touch, hides the none-found layout and clears the search text. Returning false lets the
 * view still handle the event as usual.
 */
package com.hs.business_circle.activity;

import android.view.MotionEvent;
import android.view.View;

class PickGoodsTouchListener implements View.OnTouchListener {

    final PickGoodsActivity activity;

    PickGoodsTouchListener(PickGoodsActivity pickGoodsActivity) {
        activity = pickGoodsActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.noneNumLayout.setVisibility(View.GONE);
        activity.searchEdit.setText("");
        return false;
    }
}
