/*
 * Positive button handler for the shop settings dialog. A failure while saving is logged and shown
 * as a toast instead of escaping the click handler.
 */
package com.hs.business_circle.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.hs.business_circle.R;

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
            Log.e("DialogConfirmListener", "Saving shop settings failed", e);
            Toast.makeText(outer, R.string.modify_failed, Toast.LENGTH_SHORT).show();
        }
        // This runs after both the success and the failure branch, so the dialog closes even when
        // saving threw.
        dialog.dismiss();
    }
}
