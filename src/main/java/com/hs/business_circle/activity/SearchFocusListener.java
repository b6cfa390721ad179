/*
 * Click handler that makes the search field's cursor visible.
 */
package com.hs.business_circle.activity;

import android.view.View;

class SearchFocusListener implements View.OnClickListener {

    final OderMainActivity activity;

    SearchFocusListener(OderMainActivity oderMainActivity) {
        activity = oderMainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEdit.setCursorVisible(true);
    }
}
