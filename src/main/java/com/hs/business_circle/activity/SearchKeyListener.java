package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.hs.business_circle.R;

/**
 * Starts a search from the keyboard's Enter key.
 */
class SearchKeyListener implements View.OnKeyListener {

    final OderMainActivity activity;

    SearchKeyListener(OderMainActivity oderMainActivity) {
        activity = oderMainActivity;
    }

    @Override
    public boolean onKey(View view, int i1, KeyEvent keyevent) {
        // True for every Enter key-down, even with empty text, so Enter never reaches the field;
        // other keys pass on.
        boolean flag = true;
        if (KeyEvent.KEYCODE_ENTER == i1 && keyevent.getAction() == KeyEvent.ACTION_DOWN) {
            String s1 = activity.searchEdit.getText().toString();
            // Empty text launches nothing but still consumes the key.
            if (s1 != null && !"".equals(s1)) {
                activity.showSoftInput();
                Intent intent1 = new Intent(activity, SearchActivity.class);
                // Same extra name as SearchClickListener sends.
                intent1.putExtra("key", s1);
                activity.startActivity(intent1);
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        } else {
            flag = false;
        }
        return flag;
    }
}
