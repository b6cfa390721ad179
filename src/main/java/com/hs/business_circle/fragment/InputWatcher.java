package com.hs.business_circle.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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
            fragment.clearButton.setVisibility(View.VISIBLE);
            fragment.mHeardRightText.setEnabled(true);
        } else
        {
            fragment.sent = false;
            fragment.clearButton.setVisibility(View.GONE);
            fragment.mHeardRightText.setEnabled(false);
        }
    }
}
