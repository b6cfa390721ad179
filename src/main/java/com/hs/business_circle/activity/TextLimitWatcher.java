package com.hs.business_circle.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the share text within maxLength and shows how many characters remain.
 */
class TextLimitWatcher implements TextWatcher {

    private CharSequence lastText;
    private int selectionEnd;
    private int selectionStart;
    final OneShareActivity activity;

    TextLimitWatcher(final OneShareActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Remaining count may go negative, e.g. maxLength 140 and 150 characters shows -10.
        int i1 = activity.maxLength - editable.length();
        activity.updateCountColor(i1);
        activity.totalNumText.setText("" + i1);
        selectionStart = activity.contentEdit.getSelectionStart();
        selectionEnd = activity.contentEdit.getSelectionEnd();
        // lastText is set in onTextChanged, which Android calls before afterTextChanged.
        if (lastText.length() > activity.maxLength && selectionStart > 0) {
            editable.delete(selectionStart - 1, selectionEnd);
            int j1 = selectionStart;
            // setText moves the cursor to the start, so the saved selection start is applied again
            // afterwards.
            activity.contentEdit.setText(editable);
            activity.contentEdit.setSelection(j1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i1, int j1, int k1) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i1, int j1, int k1) {
        lastText = charsequence;
    }
}
