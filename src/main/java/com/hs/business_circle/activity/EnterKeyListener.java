/*
 * Toggles the soft keyboard when Enter is pressed in a CreateProductActivity field, and consumes
 * that key press.
 */
package com.hs.business_circle.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 回车键监听事件
 * 
 * 
 */
class EnterKeyListener implements View.OnKeyListener
{
    final CreateProductActivity activity;

    EnterKeyListener(CreateProductActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Only the key-down is handled, and returning true keeps that Enter from the field. The
        // key-up and every other key return false and get normal handling.
        if ((KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }

        return false;
    }
}
