/*
 * Click handler that opens MobileUpdateActivity for shop field 3, passing the user, the shop and
 * position 3. Nothing happens while the settings screen has no shop.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;

/** Opens the editor for shop field 3. */
class EditShopFieldThreeListener implements View.OnClickListener
{

    final MobileShopSettingActivity outer;

    EditShopFieldThreeListener(MobileShopSettingActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (outer.shop != null)
        {
            Intent intent = new Intent();
            intent.putExtra("user", outer.user);
            intent.putExtra("shop", outer.shop);
            intent.putExtra("position", 3);
            intent.setClass(outer, MobileUpdateActivity.class);
            // Request code 500 is the same for all field editors here; only the position value of
            // 3 marks this one.
            outer.startActivityForResult(intent, 500);
        }
    }
}
