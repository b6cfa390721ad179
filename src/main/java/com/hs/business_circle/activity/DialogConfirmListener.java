package com.hs.business_circle.activity;

import android.content.DialogInterface;

/** Confirms the dialog: saves the shop settings, then dismisses. */
class DialogConfirmListener implements DialogInterface.OnClickListener
{
    final MobileShopSettingActivity outer;

    DialogConfirmListener(MobileShopSettingActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            outer.saveAndFinish();
        } catch (Exception e)
        {
        }
        dialog.dismiss();
    }
}
