/*
 * Checks the code typed into RegisterCheckFragment3's uidEdit against the fragment's stored
 * captcha. A match moves on through replace(checker, true), and a mismatch shows an error toast.
 */
package com.hs.business_circle.fragment;

import android.view.View;
import android.widget.Toast;

import com.hs.business_circle.R;

class CaptchaSubmitListener implements android.view.View.OnClickListener {
    final RegisterCheckFragment3 fragment;

    CaptchaSubmitListener(RegisterCheckFragment3 registerCheckFragment3) {
        fragment = registerCheckFragment3;
    }

    public void onClick(View view) {
        String code = fragment.uidEdit.getText().toString().trim();
        // Blank or whitespace-only input is ignored, with no toast.
        if(code != null && !"".equals(code))
        {
            // captcha must be non-null here; VerifyHandler assigns it when it gets message 7.
            if(fragment.captcha.equals(code))
            {
                fragment.replace(fragment.checker, true);
                return;
            }
            Toast.makeText(fragment.activity, fragment.getString(R.string.captcha_error), Toast.LENGTH_SHORT).show();
        }
    }
}
