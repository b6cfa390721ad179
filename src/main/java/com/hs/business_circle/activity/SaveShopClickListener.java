/*
 * Save button on the shop settings screen that hands the edited shop back to the caller as the
 * activity result.
 */
package com.hs.business_circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Asks before leaving when the shop info is incomplete, otherwise returns the edited shop. */
class SaveShopClickListener implements View.OnClickListener
{
    final MobileShopSettingActivity outer;

    SaveShopClickListener(MobileShopSettingActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        // An incomplete shop never leaves from here; the exit dialog decides instead.
        if (outer.isInfoIncomplete())
        {
            outer.showExitDialog();
        } else
        {
            Intent intent = new Intent();
            // The images are settled before the shop goes into the intent: prepareImageUrls runs
            // when there are photos, and otherwise images are set to null, so the returned shop
            // matches photoUrls.
            if (outer.photoUrls != null && !outer.photoUrls.isEmpty())
            {
                outer.prepareImageUrls();
            } else
            {
                outer.shop.setImages(null);
            }
            intent.putExtra("shop", outer.shop);
            outer.setResult(Activity.RESULT_OK, intent);
            outer.finish();
        }
    }
}
