/*
 * Closes the shop field editor, hiding the soft keyboard first so it does not stay on screen after
 * the activity finishes.
 */
package com.hs.business_circle.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the soft keyboard and closes the editor. */
class CloseEditorClickListener implements View.OnClickListener
{

    final MobileUpdateActivity outer;

    CloseEditorClickListener(MobileUpdateActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The tapped view's window token is enough to hide the keyboard, whichever field had
        // focus. The hide call only runs while the input method is active.
        InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
        {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        outer.finish();
    }
}
