/*
 * Submit button for the nickname screen. It sends a non-empty nickname together with the stored
 * mobile and password.
 */
package com.hs.business_circle.activity;

import android.view.View;

class NicknameSubmitClickListener implements View.OnClickListener
{

    final ModifyNicknameActivity outer;

    NicknameSubmitClickListener(ModifyNicknameActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The value is kept on the activity rather than in a local, so NicknameResultHandler can
        // apply it when the result arrives. An empty field sends nothing and shows no message.
        outer.nickname = outer.nicknameEdit.getText().toString();
        if (null != outer.nickname && !"".equals(outer.nickname))
        {
            outer.taskHelper.updateProfile(outer.userPrivacy.getMobile(), outer.userPrivacy.getPassword(), outer.nickname, null, null);
        }
    }
}
