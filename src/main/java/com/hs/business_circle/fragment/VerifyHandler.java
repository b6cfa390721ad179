/*
 * Message handler that writes results from RegisterCheckFragment3's verification flow into the
 * fragment's fields, keyed on message.what; any other value is ignored.
 */
package com.hs.business_circle.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hs.business_circle.R;

class VerifyHandler extends Handler {
    final RegisterCheckFragment3 fragment;

    VerifyHandler(RegisterCheckFragment3 registerCheckFragment3) {
        fragment = registerCheckFragment3;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what)
        {
        // what 1 re-enables the send-code button.
        case 1:
            fragment.sendCodeButton.setEnabled(true);
            break;
        // what 7 carries the captcha; a non-empty value is saved in prefs under "captche" and a
        // notice toast is shown, while null or empty still overwrites captcha.
        case 7:
            fragment.captcha = (String)message.obj;
            if(fragment.captcha != null && !"".equals(fragment.captcha))
            {
                fragment.editor = fragment.prefs.edit();
                fragment.editor.putString("captche", fragment.captcha);
                fragment.editor.commit();
                Toast.makeText(fragment.activity, fragment.getString(R.string.msg_notice), Toast.LENGTH_SHORT).show();
            }
            break;
        // what 11 carries the mobile number; a non-empty one moves on through replace(checker,
        // true), the same step a correct captcha takes in CaptchaSubmitListener.
        case 11:
            fragment.mobile = (String)message.obj;
            if(fragment.mobile != null && !"".equals(fragment.mobile))
            {
                fragment.replace(fragment.checker, true);
            }
            break;
        default:
            break;
        }
    }
}
