/*
 * Search button of the main order screen. It opens the search screen with the typed keyword and
 * the slide-in transition.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;

import com.hs.business_circle.R;

class SearchClickListener implements View.OnClickListener {

    final OderMainActivity activity;

    SearchClickListener(OderMainActivity oderMainActivity) {
        activity = oderMainActivity;
    }

    @Override
    public void onClick(View view) {
        String keyword = activity.searchEdit.getText().toString();
        // An empty keyword does nothing; whitespace is not trimmed, so a lone space still
        // searches.
        if (keyword == null || "".equals(keyword))
            return;
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("key", keyword);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
