/*
 * Dismisses the freight popup without applying it. hasTieredFreight is reset from wasNoUnifiedFee,
 * which undoes any switch the focus listeners made while the popup was open, and the keyboard is
 * hidden for all three fee fields. Freight values already stored on the activity stay unchanged.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.util.DialogForPopwindow;

class PopwindowCancelListener implements View.OnClickListener
{
    final CreateProductActivity activity;

    private final DialogForPopwindow popwindow;

    PopwindowCancelListener(CreateProductActivity activity, DialogForPopwindow popwindow)
    {
        super();
        this.activity = activity;
        this.popwindow = popwindow;
    }

    @Override
    public void onClick(View v)
    {
        activity.hasTieredFreight = activity.wasNoUnifiedFee;
        // 隐藏键盘
        activity.hideKeyboard(activity.unifiedFeeEdit);
        activity.hideKeyboard(activity.noUnifiedFirstEdit);
        activity.hideKeyboard(activity.noUnifiedSecondEdit);
        popwindow.dismiss();
    }
}
