/*
 * Closes CreateProductActivity with a slide animation whichever dialog button was pressed, since
 * which is ignored.
 */
package com.hs.business_circle.activity;

import android.content.DialogInterface;

import com.hs.business_circle.R;

class ExitDialogListener implements DialogInterface.OnClickListener
{
    final CreateProductActivity activity;

    ExitDialogListener(CreateProductActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
        // Called right after finish so the slide pair replaces the default exit transition.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
