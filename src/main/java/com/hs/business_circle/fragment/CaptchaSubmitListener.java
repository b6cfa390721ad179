package com.hs.business_circle.fragment;

import android.view.View;
import android.widget.Toast;

import com.hs.business_circle.R;

class CaptchaSubmitListener implements android.view.View.OnClickListener {
    final RegisterCheckFragment3 fragment;

    CaptchaSubmitListener(RegisterCheckFragment3 registercheckfragment) {
        fragment = registercheckfragment;
    }

    public void onClick(View view) {
        String s = fragment.uidEdit.getText().toString().trim();
        if(s != null && !"".equals(s))
        {
            if(fragment.captcha.equals(s))
            {
                fragment.replace(fragment.checker, true);
                return;
            }
            Toast.makeText(fragment.activity, fragment.getString(R.string.captcha_error), Toast.LENGTH_SHORT).show();
        }
    }
}
