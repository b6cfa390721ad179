/*
 * When its field gains focus, this selects the tiered freight mode by setting hasTieredFreight.
 * The constructor takes yuanIcon before pressedYuanIcon, the reverse of
 * PostageChargeFocusListener, so the order in which the caller passes the views decides which one
 * gets press_yuan. Losing focus changes nothing.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.ImageView;

import com.hs.business_circle.R;

/**
 * 包邮的焦点事件
 * 
 * 
 */
class PostageFreeFocusListener implements View.OnFocusChangeListener
{
    final CreateProductActivity activity;

    private final ImageView pressedYuanIcon;

    private final ImageView yuanIcon;

    PostageFreeFocusListener(CreateProductActivity activity, ImageView yuanIcon, ImageView pressedYuanIcon)
    {
        super();
        this.activity = activity;
        this.pressedYuanIcon = pressedYuanIcon;
        this.yuanIcon = yuanIcon;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            activity.hasTieredFreight = true;
            yuanIcon.setBackgroundResource(R.drawable.yuan);
            pressedYuanIcon.setBackgroundResource(R.drawable.press_yuan);
        }
    }
}
