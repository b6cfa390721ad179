package com.hs.business_circle.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {
    final RegisterCheckFragment3 fragment;

    InputWatcher(RegisterCheckFragment3 registercheckfragment) {
        fragment = registercheckfragment;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        String s = fragment.uidEdit.getText().toString();
        if(s != null && s.length() > 0)
        {
            fragment.sent = true;
            fragment.clearButton.setVisibility(0);
            fragment.mHeardRightText.setEnabled(true);
        } else
        {
            fragment.sent = false;
            fragment.clearButton.setVisibility(8);
            fragment.mHeardRightText.setEnabled(false);
        }
    }
}
