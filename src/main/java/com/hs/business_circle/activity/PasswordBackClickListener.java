/*
 * Back button for the password screen: it finishes the activity and discards whatever was typed.
 */
package com.hs.business_circle.activity;

import android.view.View;

class PasswordBackClickListener implements View.OnClickListener
{

    final ModifyPswActivity outer;

    PasswordBackClickListener(ModifyPswActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        outer.finish();
    }
}
