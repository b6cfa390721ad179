/*
 * Text watcher on RegisterCheckFragment3's uidEdit that keeps the fragment's controls in step with
 * whether any text has been entered.
 */
package com.hs.business_circle.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputWatcher implements TextWatcher {
    final RegisterCheckFragment3 fragment;

    InputWatcher(RegisterCheckFragment3 registerCheckFragment3) {
        fragment = registerCheckFragment3;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Reads the field rather than s. Non-empty text sets sent, shows the clear button and enables
     * the header's right action, and empty text undoes all three. Whitespace-only text counts as
     * non-empty here, although CaptchaSubmitListener trims it to blank.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = fragment.uidEdit.getText().toString();
        if(text != null && text.length() > 0)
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
