/*
 * Back button for the nickname screen: it finishes the activity without sending anything.
 */
package com.hs.business_circle.activity;

import android.view.View;

class NicknameBackClickListener implements View.OnClickListener
{
    final ModifyNicknameActivity outer;

    NicknameBackClickListener(ModifyNicknameActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        outer.finish();
    }
}
