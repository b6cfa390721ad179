/*
 * Click handler for the shop address entry on the settings screen. It does nothing while the
 * activity has no shop. Depending on the branch, the result comes back to the activity under
 * request code 500 or 114.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * Opens the address editor when the shop already has an address or coordinates,
 * otherwise lets the user pick the location on a map first.
 */
class EditShopLocationListener implements View.OnClickListener
{

    final MobileShopSettingActivity outer;

    EditShopLocationListener(MobileShopSettingActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (outer.shop != null)
        {
            // Either test is enough: a non-empty address, or both coordinates above zero. Example:
            // an empty address with lat 30.5 and lng 114.3 opens the editor, while a null address
            // with lat 0 opens the map picker.
            if ((outer.shop.getAddress() != null && !"".equals(outer.shop.getAddress()))
                    || (outer.shop.getLocation_lat() > 0 && outer.shop.getLocation_lng() > 0))
            {
                Log.d("OUTPUT", "shop.getLocation_lng()" + outer.shop.getLocation_lng());
                Log.d("OUTPUT", "shop.getLocation_lat()" + outer.shop.getLocation_lat());
                Intent intent = new Intent();
                intent.putExtra("user", outer.user);
                intent.putExtra("shop", outer.shop);
                // Position 2 is the address field, the same number SaveFieldClickListener and
                // UpdateResultHandler treat as the address.
                intent.putExtra("position", 2);
                intent.setClass(outer, MobileUpdateActivity.class);
                outer.startActivityForResult(intent, 500);
            } else
            {
                Intent intent = new Intent();
                intent.setClass(outer, TTChatMyLocationMapActivity.class);
                // The map picker gets flag true and request code 114, and receives neither the
                // user nor the shop.
                intent.putExtra("flag", true);
                outer.startActivityForResult(intent, 114);
            }
        }

    }
}
