/*
 * Main thread handler for the nickname update result. Message 13 applies the new nickname, message
 * 14 reports failure, and other codes are ignored.
 */
package com.hs.business_circle.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.hs.business_circle.R;
import com.hs.business_circle.util.Utills;

@SuppressLint("HandlerLeak")
class NicknameResultHandler extends Handler
{
    final ModifyNicknameActivity outer;

    NicknameResultHandler(ModifyNicknameActivity activity)
    {
        outer = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 13:
                outer.toast(outer.getString(R.string.modify_succ));
                // outer.nickname was set by NicknameSubmitClickListener before the request. It is
                // copied into the cached profile and written with Utills.saveProduct before the
                // screen closes.
                outer.userPrivacy.setNickName(outer.nickname);
                Utills.saveProduct(outer.userPrivacy, outer);
                outer.finish();
                break;
            case 14:

                outer.toast(outer.getString(R.string.modify_failed));
                break;
        }
    }
}
