/*
 * Handles the password update result. On message 13 the new password from outer.password replaces
 * the cached one, is saved, and the screen closes; any other code does nothing.
 */
package com.hs.business_circle.activity;

import android.os.Handler;
import android.os.Message;

import com.hs.business_circle.util.Utills;

class PasswordResultHandler extends Handler
{
    final ModifyPswActivity outer;

    PasswordResultHandler(ModifyPswActivity activity)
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
                outer.userPrivacy.setPassword(outer.password);
                Utills.saveProduct(outer.userPrivacy, outer);
                outer.finish();
                break;
        }
    }
}
