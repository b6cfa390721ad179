/*
 * Text watcher that limits the share text to maxLength. It updates the remaining count and its
 * color on each change, and removes characters typed past the limit. onTextChanged saves the text
 * that afterTextChanged compares against the limit.
 */
package com.hs.business_circle.activity;

import android.text.Editable;
import android.text.TextWatcher;

class TextLimitWatcher implements TextWatcher {

    /**
     * Set in onTextChanged, which runs before afterTextChanged, so it holds the text of the
     * current change.
     */
    private CharSequence lastText;
    private int selectionEnd;
    private int selectionStart;
    final OneShareActivity activity;

    TextLimitWatcher(final OneShareActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Goes negative when the text is over the limit; for example, maxLength 140 and length 141
        // give -1.
        int remaining = activity.maxLength - s.length();
        activity.updateCountColor(remaining);
        activity.totalNumText.setText("" + remaining);
        selectionStart = activity.contentEdit.getSelectionStart();
        selectionEnd = activity.contentEdit.getSelectionEnd();
        // Over the limit with the cursor past the start, the character before the cursor and any
        // selection are deleted. For example, typing a 141st character at the end removes the
        // range 140 to 141, leaving 140.
        if (lastText.length() > activity.maxLength && selectionStart > 0) {
            s.delete(selectionStart - 1, selectionEnd);
            int cursor = selectionStart;
            // setText runs this watcher again, and the cursor is put back where it was before the
            // deletion.
            activity.contentEdit.setText(s);
            activity.contentEdit.setSelection(cursor);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }
}
