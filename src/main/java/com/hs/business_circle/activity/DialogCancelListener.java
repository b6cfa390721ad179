/*
 * Negative button of a shop settings dialog: it only cancels the dialog, so the activity stays
 * open and this listener saves nothing.
 */
package com.hs.business_circle.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
    final MobileShopSettingActivity outer;

    DialogCancelListener(MobileShopSettingActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
