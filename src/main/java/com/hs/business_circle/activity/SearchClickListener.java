package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;

import com.hs.business_circle.R;

/**
 * Starts a search from the search button.
 */
class SearchClickListener implements View.OnClickListener {

    final OderMainActivity activity;

    SearchClickListener(OderMainActivity oderMainActivity) {
        activity = oderMainActivity;
    }

    @Override
    public void onClick(View view) {
        String s1 = activity.searchEdit.getText().toString();
        // Empty text starts no search.
        if (s1 == null || "".equals(s1))
            return;
        Intent intent1 = new Intent(activity, SearchActivity.class);
        // Extra name must stay in step with SearchKeyListener.
        intent1.putExtra("key", s1);
        activity.startActivity(intent1);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
