/*
 * Click handler that shows the picture picking dialog, but only once the settings screen has a
 * shop.
 */
package com.hs.business_circle.activity;

import android.view.View;

class ShopSubmitClickListener implements View.OnClickListener
{
    final MobileShopSettingActivity outer;

    ShopSubmitClickListener(MobileShopSettingActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (outer.shop != null)
        {
            outer.showPickPictureDialog();
        }

    }
}
