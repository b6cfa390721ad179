/*
 * Key handler for the search field that runs the search when Enter is pressed.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.hs.business_circle.R;

class SearchKeyListener implements View.OnKeyListener {

    final OderMainActivity activity;

    SearchKeyListener(OderMainActivity oderMainActivity) {
        activity = oderMainActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = true;
        // Only the Enter key-down is acted on. Enter key-up and every other key return false, so
        // the default handling still runs for them.
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            String keyword = activity.searchEdit.getText().toString();
            if (keyword != null && !"".equals(keyword)) {
                // showSoftInput is called before the search screen opens.
                activity.showSoftInput();
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("key", keyword);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        } else {
            // Reached for non-Enter keys and for Enter events other than key-down.
            handled = false;
        }
        return handled;
    }
}
