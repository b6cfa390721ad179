/*
 * Click handler that opens MobileUpdateActivity for shop field 1, passing the shop, position 1 and
 * the user. Nothing happens while the settings screen has no shop.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;

/** Opens the editor for shop field 1. */
class EditShopFieldOneListener implements View.OnClickListener
{
    final MobileShopSettingActivity outer;

    EditShopFieldOneListener(MobileShopSettingActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (outer.shop != null)
        {
            Intent intent = new Intent();
            intent.putExtra("shop", outer.shop);
            intent.putExtra("position", 1);
            intent.putExtra("user", outer.user);
            intent.setClass(outer, MobileUpdateActivity.class);
            // Request code 500 is also used by the other field editors. The values 1 to 5 are the
            // numbers SaveFieldClickListener branches on as editType.
            outer.startActivityForResult(intent, 500);
        }
    }
}
