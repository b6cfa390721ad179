/*
 * Submit button for the password change screen. Every check must pass before updateProfile is
 * called, and failures are reported only by toast.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.R;

/** Checks the old password and the repeated new one before submitting the change. */
class PasswordSubmitClickListener implements View.OnClickListener
{
    final ModifyPswActivity outer;

    PasswordSubmitClickListener(ModifyPswActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        String oldPsw = outer.oldPswEdit.getText().toString();
        outer.password = outer.newPswEdit.getText().toString();
        String confirmNewPsw = outer.confirmPswEdit.getText().toString();
        // If any field is empty, whether old, new or confirmation, the click ends silently with no
        // toast.
        if (null != oldPsw && !"".equals(oldPsw) && null != outer.password && !"".equals(outer.password))
        {
            if (null != confirmNewPsw && !"".equals(confirmNewPsw))
            {
                // The checks run in order: the confirmation against the new password first, then
                // the old password against the stored one. Example: new "abc1" with confirm "abc2"
                // gives the mismatch toast before the old password is checked.
                if (!confirmNewPsw.equals(outer.password))
                {
                    outer.toast(outer.getString(R.string.twice_psw_diffrent));
                } else if (!oldPsw.equals(outer.userPrivacy.getPassword()))
                {
                    outer.toast(outer.getString(R.string.oldpsw_error));
                } else
                {
                    if (oldPsw.equals(outer.userPrivacy.getPassword()))
                    {
                        // The stored password authenticates the request, and the new password
                        // travels in the last argument. PasswordResultHandler later copies it into
                        // the cached profile.
                        outer.taskHelper.updateProfile(outer.userPrivacy.getMobile(), outer.userPrivacy.getPassword(), null, null, outer.password);
                    }
                }
            }
        }
    }
}
