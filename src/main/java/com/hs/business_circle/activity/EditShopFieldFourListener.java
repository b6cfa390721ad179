/*
 * Click handler that opens MobileUpdateActivity for shop field 4, passing the shop, the user and
 * position 4. Nothing happens until the settings screen has a shop.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;

/** Opens the editor for shop field 4. */
class EditShopFieldFourListener implements View.OnClickListener
{

    final MobileShopSettingActivity outer;

    EditShopFieldFourListener(MobileShopSettingActivity activity)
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
            intent.putExtra("user", outer.user);
            intent.putExtra("position", 4);
            intent.setClass(outer, MobileUpdateActivity.class);
            // The request code is 500, as for fields 1, 2, 3 and 5; the position extra is the only
            // difference between them.
            outer.startActivityForResult(intent, 500);
        }
    }
}
