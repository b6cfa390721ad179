/*
 * Settings button of the main order screen; it opens the settings screen with the slide
 * transition.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;

import com.hs.business_circle.R;

class SettingClickListener implements View.OnClickListener {

    final OderMainActivity activity;

    SettingClickListener(OderMainActivity oderMainActivity) {
        activity = oderMainActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MoreSettingActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
