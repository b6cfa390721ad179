/*
 * When its field gains focus, this selects the single-fee freight mode by clearing
 * hasTieredFreight, and sets the press_yuan background on pressedYuanIcon and the yuan background
 * on yuanIcon. Losing focus changes nothing, so the mode stays as last focused until the popup is
 * confirmed or cancelled.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.ImageView;

import com.hs.business_circle.R;

/**
 * 收费的焦点事件
 * 
 *
 */
class PostageChargeFocusListener implements View.OnFocusChangeListener
{
    final CreateProductActivity activity;

    private final ImageView pressedYuanIcon;
    private final ImageView yuanIcon;

    PostageChargeFocusListener(CreateProductActivity activity, ImageView pressedYuanIcon, ImageView yuanIcon)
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
            activity.hasTieredFreight = false;
            pressedYuanIcon.setBackgroundResource(R.drawable.press_yuan);
            yuanIcon.setBackgroundResource(R.drawable.yuan);
        }
    }
}
